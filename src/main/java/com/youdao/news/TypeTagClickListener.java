/*
 * On click, opens the topic list for the category of the entry at the stored position. It serves
 * rows that show the category in a single label. The adapter's context must be an Activity.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.HistoryNews;

class TypeTagClickListener implements View.OnClickListener {
	final HistoryNewsAdapter adapter;
	private final int position;

	TypeTagClickListener(final HistoryNewsAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(final View view) {
		final String type = ((HistoryNews) this.adapter.getItem(this.position)).getType();
		IntentNavigator.openTopicByCategory((Activity) this.adapter.getContext(), type);
	}
}
