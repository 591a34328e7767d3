/*
 * Closes the browser screen by calling finish on the owning activity when its view is clicked.
 */
package com.youdao.news;

import android.view.View;

/**
 * 
 *  关闭界面
 */
class FinishClickListener3 implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	FinishClickListener3(LocalNewsBrowserActivity activity) {this.activity = activity;}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
