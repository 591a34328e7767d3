/*
 * Sends a click to ProfileFragment.toLevelSetting, which records the level-setting flag and opens
 * the level screen.
 */
package com.youdao.news;

import android.view.View;

class LevelSettingClickListener implements View.OnClickListener {
	final ProfileFragment fragment;


	LevelSettingClickListener(ProfileFragment outer) {
		super();
		this.fragment = outer;
	}


	@Override
	public void onClick(View v) {
		fragment.toLevelSetting(v);
	}
}
