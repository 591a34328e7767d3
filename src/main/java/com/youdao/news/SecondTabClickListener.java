/*
 * Tab click handler that moves the local-book activity's pager to its second page, index 1.
 */
package com.youdao.news;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final LoadLocalBookActivity owner;

    SecondTabClickListener(LoadLocalBookActivity loadlocalbookactivity) {
        owner = loadlocalbookactivity;

    }

    @Override
    public void onClick(View v) {
        owner.pager.setCurrentItem(1);
    }
}
