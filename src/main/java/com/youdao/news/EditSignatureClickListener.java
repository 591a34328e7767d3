/*
 * Opens the user info update screen with the key "signature", which selects the field that screen
 * edits.
 */
package com.youdao.news;

import android.view.View;

class EditSignatureClickListener implements View.OnClickListener {
	final UserSettingActivity activity;

	EditSignatureClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openUserInfoUpdate(activity, "signature");
	}
}
