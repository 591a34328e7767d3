/*
 * Toggles the favorite state of one history entry from its row's save button and updates that
 * button's icon. The icon is chosen from the state before the toggle, so it already shows the
 * state the entry will have afterwards. For example, an entry that is not yet saved gets the saved
 * icon and is then toggled into favorites.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.HistoryNews;
import com.youdao.sw.data.TopicDataMan;

class FavoriteToggleListener2 implements View.OnClickListener {
	final HistoryNewsAdapter adapter;
	private final HistoryNews news;
	private final HistoryNewsAdapter.NewsViewHolder holder;

	FavoriteToggleListener2(final HistoryNewsAdapter adapter,
			final HistoryNews news, final HistoryNewsAdapter.NewsViewHolder holder) {
		this.adapter = adapter;
		this.news = news;
		this.holder = holder;
	}

	public void onClick(final View v) {
        if(!TopicDataMan.getTopicDataMan().isFavoriteNews(news.getId())){
            holder.saveButton.setImageResource(R.drawable.save);
        }else{
            holder.saveButton.setImageResource(R.drawable.save_no);
        }
        TopicDataMan.getTopicDataMan().toggleFavoriteNews(news.getId() + "");

	}
}
