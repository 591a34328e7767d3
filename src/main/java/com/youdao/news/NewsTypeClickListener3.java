/*
 * Opens the topic list for a news item's category when its type label in the news list is tapped.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class NewsTypeClickListener3 implements View.OnClickListener {
	private final int position;
	final NewsListAdapter3 adapter;

	NewsTypeClickListener3(NewsListAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is read by position at click time, and the adapter's context is cast to an
		// Activity.
		News news = adapter.getItem(position);
		String type = news.getType();
		IntentNavigator.openTopicByCategory((Activity)adapter.getContext(), type);
	}

}
