/*
 * When run, feeds the current chapter's content into the reader's web view.
 */
package com.youdao.news;

class LoadBookDataRunnable implements Runnable {

	final BookBrowserActivity activity;

	LoadBookDataRunnable(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.mWebView.loadBookData(this.activity.chapter.getContent());
	}
}
