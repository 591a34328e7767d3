/*
 * Toggles the favorite state of one news item when its save button is clicked, then repaints that
 * row's save icon from the state read back after the toggle, using the same icon rule as
 * NewsAdapter.getView.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.News;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TopicDataMan;

class FavoriteToggleListener3 implements View.OnClickListener {
	private final News news;
	private final NewsAdapter.NewsViewHolder holder;
	final NewsAdapter adapter;

	FavoriteToggleListener3(NewsAdapter adapter, News news, NewsAdapter.NewsViewHolder holder) {
		this.adapter = adapter;
		this.news = news;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		TopicDataMan.getTopicDataMan().toggleFavoriteNews(String.valueOf(news.getId()));
		// 顺便检查了这条新闻是否在收藏列表
		if (TopicDataMan.getTopicDataMan().isFavoriteNews(news.getId())) {
			holder.saveButton.setImageResource(R.drawable.save);
		} else {
			// A day-night value of 0 picks the day icon; any other value picks the night one.
			if(SystemDataMan.getSystemDataMan().getDayNight() == 0){
				holder.saveButton.setImageResource(R.drawable.save_no);
			}else {
				holder.saveButton.setImageResource(R.drawable.save_no_night);
			}
		}

	}
}
