/*
 * Callback for a hot word load: on success it replaces the activity's hotwords with the returned
 * words, notifies hotwordAdapter and saves the words to history; a failure or an empty result only
 * shows a toast with resultEmptyLabel, leaving the list as it was.
 */
package com.youdao.news;

import com.youdao.sw.data.HistoryDataMan;
import com.youdao.sw.data.HotwordList;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

import java.util.List;

class HotwordLoadCallback implements ResultCallback{
	
	final QueryNewsListActivity activity;
	
	HotwordLoadCallback(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFail(Object key, String message) {
		ToastUtil.show(activity.resultEmptyLabel);
	}
	@Override
	public void onComplete(Object key, Object obj) {
		HotwordList hotwordList = (HotwordList) obj;
		List<String> results = hotwordList.getDatas();
		
		if (results == null || results.size() == 0) {
			ToastUtil.show(activity.resultEmptyLabel);
			return;
		}
		
		// Clearing first makes the list hold only the latest batch; the adapter is notified once
		// after the copy.
		activity.hotwords.clear();
		for(String result : results){
			activity.hotwords.add(result);
		}
		activity.hotwordAdapter.notifyDataSetChanged();
		
		HistoryDataMan.getHistoryDataMan().saveHistoryHotkeywords(results);
	}
}
