/*
 * Click on the web header switches the pager to page 1, the web address list.
 */
package com.youdao.news;

import android.view.View;

class WebTabClickListener implements View.OnClickListener {
    final LocalTabFragment fragment;

    WebTabClickListener(LocalTabFragment localTabFragment) {
        this.fragment = localTabFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pager.setCurrentItem(1);
    }
}
