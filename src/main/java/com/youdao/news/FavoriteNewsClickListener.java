/*
 * Click handler for a news row's save button: toggles the item's favorite state, sets the button
 * icon from the new state, then stores the news under "query_favor".
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.News;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.database.AppDataStore;

class FavoriteNewsClickListener implements View.OnClickListener{
	
	final NewsListAdapter2 adapter;
	private final News news;
	private final NewsListAdapter2.ViewHolder holder;
	
	FavoriteNewsClickListener(NewsListAdapter2 adapter, News news, NewsListAdapter2.ViewHolder holder){
		this.adapter = adapter;
		this.news = news;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		
		TopicDataMan.getTopicDataMan().toggleFavoriteNews(String.valueOf(news.getId()));
		
		// The state is read back after the toggle rather than inverted locally, so the icon
		// matches what TopicDataMan now reports.
		if (TopicDataMan.getTopicDataMan().isFavoriteNews(news.getId())) {
			holder.saveButton.setImageResource(R.drawable.save);
		} else {
			holder.saveButton.setImageResource(R.drawable.save_no);
		}
		
		AppDataStore.getInstance().saveNews(news, "query_favor");
	}
}
