/*
 * Click handler that closes the level settings activity by calling finish on it.
 */
package com.youdao.news;

import android.view.View;

class LevelCloseClickListener implements View.OnClickListener {
	final SettingLevelActivity activity;
	
	LevelCloseClickListener(SettingLevelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
