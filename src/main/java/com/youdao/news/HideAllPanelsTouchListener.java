package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class HideAllPanelsTouchListener implements View.OnTouchListener {

	final BookBrowserActivity activity;

	HideAllPanelsTouchListener(BookBrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Hides every overlay, restores the catch button and clears the page's word highlight.
	 * Returning true consumes the touch.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		this.activity.bgPanel.setVisibility(8);
		this.activity.wordTranslateBar.setVisibility(8);
		this.activity.queryUpIcon.setVisibility(8);
		this.activity.fullLineTranslateBar.setVisibility(8);
		this.activity.catchBtn.setVisibility(0);
		this.activity.refreshCatchBtn();
		this.activity.pageSettings.setVisibility(8);
		this.activity.mWebView.loadUrl("javascript:window.catchWord.hideResult(); void 0");
		return true;
	}
}
