/*
 * Hides the reader's bottom bar and opens the word size window, passing catchBtn and three zero
 * arguments.
 */
package com.youdao.news;

import android.view.View;

class WordSizeClickListener implements View.OnClickListener {

	final BookBrowserActivity activity;

	WordSizeClickListener(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.bottomContainer.setVisibility(View.GONE);
		this.activity.showWordSizeWindow(this.activity.catchBtn, 0, 0, 0);
	}
}
