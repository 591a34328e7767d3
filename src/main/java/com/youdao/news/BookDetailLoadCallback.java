/*
 * Handles the book-detail request: on success it caches the returned book, stores it on the
 * activity and binds it to the views. The progress indicator is dismissed on success, on an empty
 * result and on failure alike.
 */
package com.youdao.news;

import com.youdao.sw.data.BookData;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.login2.ResultCallback;

class BookDetailLoadCallback implements ResultCallback {

	final BookDetailActivity activity;

	BookDetailLoadCallback(BookDetailActivity activity) {
		this.activity = activity;
	}

	public void onFail(Object task, String error) {
		this.activity.dismissProgress();
	}

	public void onComplete(Object task, Object result) {
		BookData response = (BookData) result;
		if (response != null && response.getDatas() != null) {
			BookDataMan.getBookDataMan().putCacheBook(response.getDatas());
			// Set before bindBookInfo; the detail screen's click listeners ignore taps while
			// activity.book is null.
			this.activity.book = response.getDatas();
			this.activity.bindBookInfo();
		}
		this.activity.dismissProgress();
	}
}
