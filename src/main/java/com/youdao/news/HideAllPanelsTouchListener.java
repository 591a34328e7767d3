/*
 * Touch handler that clears every overlay in the reader: background panel, word and line
 * translation bars, arrow icon and page settings. It then shows and refreshes the catch button and
 * tells the page script to hide its result.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class HideAllPanelsTouchListener implements View.OnTouchListener {

	final BookBrowserActivity activity;

	HideAllPanelsTouchListener(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		this.activity.bgPanel.setVisibility(View.GONE);
		this.activity.wordTranslateBar.setVisibility(View.GONE);
		this.activity.queryUpIcon.setVisibility(View.GONE);
		this.activity.fullLineTranslateBar.setVisibility(View.GONE);
		this.activity.catchBtn.setVisibility(View.VISIBLE);
		this.activity.refreshCatchBtn();
		this.activity.pageSettings.setVisibility(View.GONE);
		this.activity.mWebView.loadUrl("javascript:window.catchWord.hideResult(); void 0");
		// Returning true consumes the touch, so no other handler receives it.
		return true;
	}
}
