/*
 * Click handler that calls toggleSaveFlow on the settings activity.
 */
package com.youdao.news;

import android.view.View;

class SettingSecondClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SettingSecondClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.toggleSaveFlow();
	}
}
