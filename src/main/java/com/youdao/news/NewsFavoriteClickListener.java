/*
 * Toggles a news item's favorite state from its row's save button. It then sets the button icon
 * from the state read back and stores the item.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.News;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.database.AppDataStore;

class NewsFavoriteClickListener implements View.OnClickListener {
	private final News news;
	private final NewsListAdapter3.ViewHolder holder;
	final NewsListAdapter3 adapter;

	NewsFavoriteClickListener(NewsListAdapter3 adapter, News news,
			NewsListAdapter3.ViewHolder holder) {
		this.adapter = adapter;
		this.news = news;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The toggle takes the id as a string, while the check below uses the raw id; the icon
		// shows the state after the toggle.
		TopicDataMan.getTopicDataMan().toggleFavoriteNews(
				String.valueOf(news.getId()));
		if (TopicDataMan.getTopicDataMan().isFavoriteNews(news.getId())) {
			holder.saveButton.setImageResource(R.drawable.save);
		} else {
			holder.saveButton.setImageResource(R.drawable.save_no);
		}
		// The item is saved with the string query_favor on every click, whether it was just added
		// to favorites or removed.
		AppDataStore.getInstance().saveNews(news, "query_favor");
	}

}
