/*
 * Forwards the click to the settings activity's showPhotoPicker; nothing else happens here.
 */
package com.youdao.news;

import android.view.View;

class UserSettingClickListener implements View.OnClickListener {
	final UserSettingActivity activity;

	UserSettingClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPhotoPicker();
	}
}
