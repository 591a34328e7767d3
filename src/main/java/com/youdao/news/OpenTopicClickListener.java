/*
 * Opens the topic whose title was given at construction, through
 * IntentNavigator.openTopicByCategory from SettingsActivity.
 */
package com.youdao.news;

import android.view.View;

class OpenTopicClickListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	private final String title;


	OpenTopicClickListener(SettingsActivity outer, String t) {
		super();

		activity = outer;
		title = t;
	}


	@Override
	public void onClick(View v) {
		IntentNavigator.openTopicByCategory(activity, title);
	}
}
