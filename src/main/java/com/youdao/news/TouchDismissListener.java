/*
 * On any touch hides the translation panel, both translate bars and the arrow icon. It then shows
 * and refreshes the catch button and tells the page script to hide its result.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final DetailNewsActivity activity;

    TouchDismissListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        activity.bgPanel.setVisibility(View.GONE);
        activity.wordTranslateBar.setVisibility(View.GONE);
        activity.queryUpIcon.setVisibility(View.GONE);
        activity.fullLineTranslateBar.setVisibility(View.GONE);
        activity.catchBtn.setVisibility(View.VISIBLE);
        activity.refreshCatchBtn();
        activity.mWebView.loadUrl("javascript:window.catchWord.hideResult(); void 0");
        // Returning true consumes the touch, so the view underneath does not also handle it.
        return true;
    }

}
