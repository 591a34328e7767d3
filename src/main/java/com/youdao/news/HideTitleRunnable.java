/*
 * Hides the reader's title bar only when the last touch is more than 2900 ms old and the page
 * settings panel is hidden; a touch 1000 ms ago keeps the bar shown.
 */
package com.youdao.news;

import android.view.View;

class HideTitleRunnable implements Runnable {

	final BookBrowserActivity activity;

	HideTitleRunnable(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (System.currentTimeMillis() - this.activity.lastTouchTime > 2900 && this.activity.pageSettings.getVisibility() == View.GONE) {
			this.activity.titleContainer.setVisibility(View.GONE);
		}
	}
}
