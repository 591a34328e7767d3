/*
 * Switches the level settings screen between editing and normal mode, using the activity's editing
 * flag as the state.
 */
package com.youdao.news;

import android.view.View;

class LevelToggleClickListener implements View.OnClickListener {
	final SettingLevelActivity activity;
	
	LevelToggleClickListener(SettingLevelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Entering edit mode builds the topic list, and leaving it refreshes the topics; the
		// button label changes to match each mode.
		if(!activity.editing) {
			activity.buildTopicList();
			activity.editTextView.setText("完成设置，开始看新闻");
			activity.editing = true;
		} else {
			activity.refreshTopics();
			activity.editTextView.setText("修改订阅");
			activity.editing = false;
		}
	}
}
