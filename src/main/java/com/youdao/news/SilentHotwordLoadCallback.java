/*
 * Callback that fills the activity's tips with loaded words and shows no messages: failures and
 * empty results are ignored, leaving current tips in place. On success the tips are replaced and
 * tipAdapter is notified.
 */
package com.youdao.news;

import com.youdao.sw.data.HotwordList;
import com.youdao.sw.login2.ResultCallback;

import java.util.List;

class SilentHotwordLoadCallback implements ResultCallback{
	
	final QueryNewsListActivity activity;
	
	SilentHotwordLoadCallback(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFail(Object key, String message) {
		
	}
	@Override
	public void onComplete(Object key, Object obj) {
		HotwordList hotwordList = (HotwordList) obj;
		List<String> results = hotwordList.getDatas();
		
		if (results == null || results.size() == 0) {
			return;
		}
		
		activity.tips.clear();
		for(String result : results){
			activity.tips.add(result);
		}
		activity.tipAdapter.notifyDataSetChanged();
	}
	
}
