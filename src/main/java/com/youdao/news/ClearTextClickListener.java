/*
 * Clears the activity's URL input field by setting its text to an empty string whenever the view
 * is clicked.
 */
package com.youdao.news;

import android.view.View;

/**
 *  删除输入文字按钮
 */
class ClearTextClickListener implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	ClearTextClickListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onClick(View v) {
		activity.urlEditText.setText("");
	}
}
