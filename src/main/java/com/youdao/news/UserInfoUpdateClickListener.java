/*
 * Forwards the button click to the update screen's submit method; all the work happens there.
 */
package com.youdao.news;

import android.view.View;

class UserInfoUpdateClickListener implements View.OnClickListener {
	final UserInfoUpdateActivity activity;

	UserInfoUpdateClickListener(UserInfoUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
