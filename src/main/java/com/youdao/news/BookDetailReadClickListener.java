/*
 * Opens the reader for the loaded book by its id, passing a BookOpenCallback that dismisses the
 * detail screen's spinner when opening ends; taps before the book loads are ignored.
 */
package com.youdao.news;

import android.view.View;

class BookDetailReadClickListener implements View.OnClickListener {

	final BookDetailActivity activity;

	BookDetailReadClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (this.activity.book == null) return;
		BookBrowserActivity.openByBookId(this.activity.book.getId(), this.activity, null, new BookOpenCallback(this));
	}
}
