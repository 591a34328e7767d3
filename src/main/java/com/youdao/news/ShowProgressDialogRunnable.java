/*
 * Posted to show the activity's progress dialog with a message. If the dialog is already showing,
 * the new message is not applied.
 */
package com.youdao.news;

class ShowProgressDialogRunnable implements Runnable {
	final UserSettingActivity activity;
	private final String msg;

	ShowProgressDialogRunnable(UserSettingActivity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
			activity.progressDialog.setMessage(msg);
			activity.progressDialog.show();
		}
	}
}
