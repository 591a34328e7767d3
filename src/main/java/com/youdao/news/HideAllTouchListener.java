/*
 * On any touch, hides the word lookup bar, its arrow, the background and the page settings. It
 * also refreshes the catch button and tells the page script to hide its result.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class HideAllTouchListener implements View.OnTouchListener {
    final LocalBookBrowserActivity activity;

    HideAllTouchListener(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.bgPanel.setVisibility(View.GONE);
        activity.wordTranslateBar.setVisibility(View.GONE);
        activity.queryUpIcon.setVisibility(View.GONE);
        activity.fullLineTranslateBar.setVisibility(View.GONE);
        activity.pageSettings.setVisibility(View.GONE);
        activity.refreshCatchBtn();
        activity.mWebView.loadUrl("javascript:window.catchWord.hideResult(); void 0");
        // Returning true consumes the touch, so the views beneath do not receive it.
        return true;
    }
}
