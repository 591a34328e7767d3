/*
 * Opens the video detail screen for the news item captured when the row was bound; the adapter's
 * context must be an Activity.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class NewsOpenClickListener implements View.OnClickListener {
	private final News news;
	final NewsAdapter adapter;

	NewsOpenClickListener(NewsAdapter adapter, News news) {
		this.adapter = adapter;
		this.news = news;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openVideoDetail((Activity) adapter.getContext(), this.news);
	}
}
