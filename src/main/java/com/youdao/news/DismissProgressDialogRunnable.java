/*
 * Posted to close the activity's progress dialog. It does nothing when the dialog is null or
 * already hidden.
 */
package com.youdao.news;

class DismissProgressDialogRunnable implements Runnable {
	final UserSettingActivity activity;

	DismissProgressDialogRunnable(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
