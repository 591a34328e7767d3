/*
 * Item click handler for the result list: stores the tapped news under "query_favor", then opens
 * its detail screen.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.News;
import com.youdao.sw.database.AppDataStore;

class QueryNewsItemClickListener implements AdapterView.OnItemClickListener{
	
	final QueryNewsListActivity activity;
	
	QueryNewsItemClickListener(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted by one, so row 1 opens item 0; a null item does nothing.
		News news = activity.resultAdapter.getItem(position-1);
		if (news != null) {
			AppDataStore.getInstance().saveNews(news, "query_favor");
			DetailNewsActivity.open(news, activity);
		}
	}
}
