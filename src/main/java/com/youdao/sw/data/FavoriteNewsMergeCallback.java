/*
 * Merges fetched favorite news into the existing favorites instead of replacing them. A news item
 * is added, stored under "favorite_news" and counted only if its id string is not already in the
 * favorites collection. The full collection is then saved as JSON to "config_favoriteIds".
 * Failures are ignored.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.translate.GsonProvider;

import java.util.ArrayList;
import java.util.List;

class FavoriteNewsMergeCallback implements ResultCallback {
	private final ResultCallback callback;

	final TopicDataMan topicDataMan;

	FavoriteNewsMergeCallback(TopicDataMan topicDataMan, ResultCallback callback) {
		this.topicDataMan = topicDataMan;
		this.callback = callback;
	}

	@Override
	public void onFail(Object tag, String errorMsg) {

	}

	@Override
	public void onComplete(Object tag, Object data) {
		List<News> newLists = ((NewsList) data).getDatas();
		List<News> newFavorites = new ArrayList<News>();

		int count = 0;
		for (News news : newLists) {
			String id = String.valueOf(news.getId());
			// Ids compare as strings: 42 is checked as "42", matching how ids are stored.
			if (!topicDataMan.favorites.contains(id)) {
				topicDataMan.favorites.add(id);
				newFavorites.add(news);
				count++;
			}
		}
		AppDataStore.getInstance().saveNewsList(newFavorites,
				"favorite_news");
		TopicDataMan.savePref("config_favoriteIds",
				GsonProvider.getInstance().getGson()
						.toJson(topicDataMan.favorites));
		// Example: fetched ids 1, 2 and 3 with 2 already present add 1 and 3, so count is 2 and
		// the call is onComplete(2, data). If every id is already present, nothing is reported.
		if (count > 0 && callback != null) {
			callback.onComplete(count, data);
		}
	}

}
