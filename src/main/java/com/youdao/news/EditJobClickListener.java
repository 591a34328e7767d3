/*
 * Opens the user info update screen with the key "job", which selects the field that screen edits.
 */
package com.youdao.news;

import android.view.View;

class EditJobClickListener implements View.OnClickListener {
	final UserSettingActivity activity;

	EditJobClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openUserInfoUpdate(activity, "job");
	}
}
