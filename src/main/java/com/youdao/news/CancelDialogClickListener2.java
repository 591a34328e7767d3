/*
 * Click handler that only dismisses the dialog it was built with, so any value picked in that
 * dialog is not saved.
 */
package com.youdao.news;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener2 implements View.OnClickListener {
	final UserSettingActivity activity;
	private final AlertDialog dlg;

	CancelDialogClickListener2(UserSettingActivity activity, AlertDialog dlg) {
		this.activity = activity;
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v) {
		dlg.dismiss();
	}
}
