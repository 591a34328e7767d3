/*
 * Closes the dialog passed at construction when clicked; no user data or activity state is
 * touched.
 */
package com.youdao.news;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final UserSettingActivity activity;
	private final AlertDialog dlg;

	DismissDialogClickListener(UserSettingActivity activity,
			AlertDialog dlg) {
		this.activity = activity;
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v) {
		dlg.dismiss();
	}
}
