/*
 * When a finger first goes down, hides the reader's translation bar and query icon and asks the
 * page script to hide its result.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class ReaderTouchListener implements View.OnTouchListener {
	final ReaderBrowserActivity activity;
	
	ReaderTouchListener(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent evt) {
		switch(evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.wordTranslateBar.setVisibility(View.GONE);
			activity.queryUpIcon.setVisibility(View.GONE);
			// Calls hideResult on the page's catchWord object; the trailing void 0 stops the
			// javascript URL's value from replacing the page.
			activity.webView.loadUrl("javascript:window.catchWord.hideResult(); void 0");
			break;
		}
		return false;
	}
}
