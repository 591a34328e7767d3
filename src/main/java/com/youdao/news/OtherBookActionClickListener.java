/*
 * Opens the comment screen for the loaded book with type "book"; taps before the book loads are
 * ignored.
 */
package com.youdao.news;

import android.view.View;

class OtherBookActionClickListener implements View.OnClickListener {

	final BookDetailActivity activity;

	OtherBookActionClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (this.activity.book == null) return;
		IntentNavigator.openComment(this.activity, String.valueOf(this.activity.book.getId()), "book");
	}
}
