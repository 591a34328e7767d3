/*
 * Click handler that calls togglePush on the settings activity.
 */
package com.youdao.news;

import android.view.View;

class SettingThirdClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SettingThirdClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.togglePush();
	}
}
