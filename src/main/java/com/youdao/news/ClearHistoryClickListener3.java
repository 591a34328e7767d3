/*
 * Click handler that clears the stored history query keywords, then calls the activity's
 * refreshHistory so the refresh runs after the store is emptied.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.HistoryDataMan;

class ClearHistoryClickListener3 implements View.OnClickListener{

	final QueryNewsListActivity activity;
	
	ClearHistoryClickListener3(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		HistoryDataMan.getHistoryDataMan().clearHistoryQueryKeyword();
		activity.refreshHistory();
	}
}
