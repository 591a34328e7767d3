/*
 * Opens the topic named by the type of the item at the stored position, read at click time, so it
 * follows whatever item occupies that position when tapped.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class TypeClickListener3 implements View.OnClickListener {
	private final int position;
	final NewsAdapter adapter;

	TypeClickListener3(NewsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final News news = (News) adapter.getItem(position);
		final String srcTopic = news.getType();
		IntentNavigator.openTopic((Activity) adapter.getContext(), srcTopic, true);
	}
}
