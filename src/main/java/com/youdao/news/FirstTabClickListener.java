/*
 * Tab click handler that moves the local-book activity's pager to its first page, index 0.
 */
package com.youdao.news;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final LoadLocalBookActivity owner;

    FirstTabClickListener(LoadLocalBookActivity loadlocalbookactivity) {
        owner = loadlocalbookactivity;

    }

    @Override
    public void onClick(View v) {
        owner.pager.setCurrentItem(0);
    }
}
