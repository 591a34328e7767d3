/*
 * Click on the local-books header switches the pager to page 0, the local bookshelf.
 */
package com.youdao.news;

import android.view.View;

class LocalTabClickListener implements View.OnClickListener {
    final LocalTabFragment fragment;

    LocalTabClickListener(LocalTabFragment localTabFragment) {
        this.fragment = localTabFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pager.setCurrentItem(0);
    }
}
