/*
 * Closes the morepopupWindow first, then opens the word size window. It passes the favorite button
 * and three zero arguments.
 */
package com.youdao.news;

import android.view.View;

class WordSizeMenuListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    WordSizeMenuListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.morepopupWindow.dismiss();
        activity.showWordSizeWindow(activity.favorBtn, 0, 0, 0);
    }
}
