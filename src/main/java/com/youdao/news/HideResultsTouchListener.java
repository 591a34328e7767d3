/*
 * Touch handler that hides the reader's word translation bar and query icon as soon as a finger
 * goes down.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class HideResultsTouchListener implements View.OnTouchListener {
	final ReaderBrowserActivity activity;
	
	HideResultsTouchListener(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent evt) {
		switch(evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.wordTranslateBar.setVisibility(View.GONE);
			activity.queryUpIcon.setVisibility(View.GONE);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
