/*
 * Callback given to BookBrowserActivity.openByBookId from the detail screen's read button; it
 * reaches the detail activity through the listener and dismisses its spinner on both success and
 * failure, skipping it when none exists.
 */
package com.youdao.news;

class BookOpenCallback implements BookBrowserActivity.LoadCallback {

	final BookDetailReadClickListener readListener;

	BookOpenCallback(BookDetailReadClickListener readListener) {
		this.readListener = readListener;
	}

	public void onSuccess() {
		if (this.readListener.activity.spinningProgressView != null) {
			this.readListener.activity.spinningProgressView.dismiss();
		}
	}

	public void onFailure() {
		if (this.readListener.activity.spinningProgressView != null) {
			this.readListener.activity.spinningProgressView.dismiss();
		}
	}
}
