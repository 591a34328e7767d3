/*
 * Dialog button handler that starts the APK download, passing a label made of the update's title,
 * a space and its version code; for example, title "App" and code 12 give "App 12".
 */
package com.youdao.news;

import android.content.DialogInterface;

import com.youdao.sw.data.AppUpdate;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {

	private final AppUpdate update;
	final AboutActivity activity;

	UpdateDialogClickListener(AboutActivity activity, AppUpdate appUpdate) {
		this.activity = activity;
		this.update = appUpdate;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.downloadApk(String.valueOf(this.update.getTitle()) + " " + this.update.getVerCode());
	}
}
