/*
 * Opens the "Laughing time" topic screen when a joke row's image is tapped; the adapter's context
 * must be an Activity for the cast to succeed.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class JokeClickListener implements View.OnClickListener {
	private final int position;
	final NewsAdapter adapter;

	JokeClickListener(NewsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final News news = (News) adapter.getItem(position);
		IntentNavigator.openTopic((Activity) adapter.getContext(), "Laughing time", true);
	}
}
