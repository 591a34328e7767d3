/*
 * Looks up, by its id in the app data store, the news the shown word book came from, and opens it
 * in DetailNewsActivity with the word passed along. If that news isn't stored, the click does
 * nothing.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.data.News;

class WordBookDetailNewsClick implements View.OnClickListener{

	final WordBookDetailActivity activity;
	
	WordBookDetailNewsClick(WordBookDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		News news = AppDataStore.getInstance().findNews(activity.wordBook.getNewsId().longValue());
		if(news != null)
		{
			DetailNewsActivity.open(news, activity, activity.wordBook.getWord());
		}
	}
}
