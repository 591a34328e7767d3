/*
 * Fills the related videos section from a fetched NewsList. A non-empty list shows the section,
 * loads the list into the adapter and caches it under "video_relative"; an empty or null list
 * hides the section.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.NewsList;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.database.AppDataStore;

class RelatedVideoCallback implements ResultCallback {
	final VideoDetailActivity activity;

	RelatedVideoCallback(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(Object tag, String errMsg) {

	}

	@Override
	public void onComplete(Object tag, Object result) {
		NewsList newsList = (NewsList) result;
		if(newsList.getDatas() != null && newsList.getDatas().size() != 0) {
    		activity.relativeLayout.setVisibility(View.VISIBLE);
    		activity.adapter.setNews(newsList.getDatas());
    		AppDataStore.getInstance().saveNewsList(newsList.getDatas(), "video_relative");
		}else {
    		// INVISIBLE keeps the section's space in the layout.
    		activity.relativeLayout.setVisibility(View.INVISIBLE);
		}
	}
}
