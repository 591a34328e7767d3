/*
 * Hides the bottom container and opens the word size window anchored at the catch button, with the
 * three remaining arguments all zero.
 */
package com.youdao.news;

import android.view.View;

class WordSizeButtonListener implements View.OnClickListener {
    final LocalBookBrowserActivity activity;

    WordSizeButtonListener(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomContainer.setVisibility(View.GONE);
        activity.showWordSizeWindow(activity.catchBtn, 0, 0, 0);
    }
}
