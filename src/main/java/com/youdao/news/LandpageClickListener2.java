/*
 * Hands each click to the activity's toLandpage method; no state is read or changed here.
 */
package com.youdao.news;

import android.view.View;

/**
 * 前往落地页
 */
class LandpageClickListener2 implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	LandpageClickListener2(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onClick(View v) {
		activity.toLandpage();
	}
}
