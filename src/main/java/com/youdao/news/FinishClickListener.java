/*
 * Closes the reader when its view is tapped.
 */
package com.youdao.news;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final BookBrowserActivity activity;

	FinishClickListener(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
