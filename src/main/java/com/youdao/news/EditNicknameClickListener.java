/*
 * Opens the user info update screen with the key "nickname", which selects the field that screen
 * edits.
 */
package com.youdao.news;

import android.view.View;

class EditNicknameClickListener implements View.OnClickListener {
	final UserSettingActivity activity;

	EditNicknameClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openUserInfoUpdate(activity, "nickname");
	}
}
