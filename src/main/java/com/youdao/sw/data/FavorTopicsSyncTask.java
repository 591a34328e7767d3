/*
 * Replaces the owning TopicDataMan's favorite id collection with the ids of the fetched news. It
 * stores the news list under "favorite_news" and persists the ids as JSON to the preference
 * "config_favoriteIds".
 */
package com.youdao.sw.data;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.AsyncLoader;

import java.util.List;

class FavorTopicsSyncTask implements AsyncLoader.ThreadTaskCallback {
    final FavorTopicsSyncCallback syncCallback;

    private final Object data;

    FavorTopicsSyncTask(FavorTopicsSyncCallback syncCallback, Object data) {
        this.syncCallback = syncCallback;
        this.data = data;
    }

	@Override
	public void run() {
		// Data must be a NewsList, or the cast throws.
		List<News> newLists = ((NewsList) data).getDatas();
        // Clearing first drops ids missing from the server list, so the JSON saved below lists
        // only the fetched ids.
        syncCallback.topicDataMan.favorites.clear();
        for (News news : newLists) {
        	syncCallback.topicDataMan.favorites.add(String.valueOf(news.getId()));
        }
        AppDataStore.getInstance().saveNewsList(newLists,
                "favorite_news");
        // Writes the whole id collection, so the preference matches the in-memory favorites after
        // the run.
        TopicDataMan.savePref("config_favoriteIds",
                        GsonProvider.getInstance().getGson()
                                .toJson(syncCallback.topicDataMan.favorites));

	}
}
