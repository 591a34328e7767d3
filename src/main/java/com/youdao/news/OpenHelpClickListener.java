/*
 * Opens the setting screen from SettingsActivity through IntentNavigator.openSetting when clicked.
 */
package com.youdao.news;

import android.view.View;

class OpenHelpClickListener implements View.OnClickListener {
	final SettingsActivity activity;


	OpenHelpClickListener(SettingsActivity outer) {
		super();

		this.activity = outer;
	}


	@Override
	public void onClick(View v) {
		IntentNavigator.openSetting(activity);
	}
}
