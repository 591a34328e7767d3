/*
 * Opens the user info update screen with the key "city", which selects the field that screen
 * edits.
 */
package com.youdao.news;

import android.view.View;

class EditCityClickListener implements View.OnClickListener {
	final UserSettingActivity activity;

	EditCityClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openUserInfoUpdate(activity, "city");
	}
}
