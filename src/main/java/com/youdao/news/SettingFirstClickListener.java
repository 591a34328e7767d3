/*
 * Click handler that calls toggleTranslate on the settings activity.
 */
package com.youdao.news;

import android.view.View;

class SettingFirstClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SettingFirstClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.toggleTranslate();
	}
}
