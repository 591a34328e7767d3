/*
 * Click handler that closes the reader browser activity by calling finish on it when tapped.
 */
package com.youdao.news;

import android.view.View;

class FinishClickListener4 implements View.OnClickListener {
	final ReaderBrowserActivity activity;
	
	FinishClickListener4(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
