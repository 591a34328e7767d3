/*
 * Hands each click to activity.toUrl, the same call EnterKeyListener makes on Enter.
 */
package com.youdao.news;

import android.view.View;

/**
 *  前往按钮
 */
class GoClickListener implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	GoClickListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onClick(View v) {
		activity.toUrl();
	}
}
