/*
 * On click, reads the level of the history entry at the stored position and opens the topic list
 * for that level. The position is fixed when the listener is created, but the entry is looked up
 * at click time.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.HistoryNews;

class LevelClickListener2 implements View.OnClickListener {
	final HistoryNewsAdapter adapter;
	private final int position;

	LevelClickListener2(final HistoryNewsAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(final View view) {
		final String level = ((HistoryNews) this.adapter.getItem(this.position)).getLevel();
		// The adapter's context must be an Activity for this cast to succeed.
		IntentNavigator.openTopicByLevel((Activity) this.adapter.getContext(), level);
	}
}
