/*
 * Runnable that asks the reader browser activity to lay out its word translation bar.
 */
package com.youdao.news;

class ReaderBrowserRunnable implements Runnable {
	final ReaderBrowserActivity activity;
	
	ReaderBrowserRunnable(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.layoutTranslateBar();
	}
}
