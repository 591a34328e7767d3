/*
 * Takes the loaded hint-word list, replaces the activity's tipDatas with its entries and tells
 * tipAdapter to redraw.
 */
package com.youdao.news;

import com.youdao.sw.data.HotwordList;
import com.youdao.sw.login2.ResultCallback;

import java.util.List;

/**
 * 加载提示词回调
 */
class HotwordCallback implements ResultCallback{
	final LocalNewsBrowserActivity activity;
	HotwordCallback(LocalNewsBrowserActivity activity) {this.activity = activity;}
	/**
	 * Failures are ignored, so the current tips stay as they are.
	 */
	@Override
	public void onFail(Object key, String detailMsg) {
	}

	@Override
	public void onComplete(Object key, Object obj) {
		HotwordList hotwordList = (HotwordList) obj;
		List<String> tipsList = hotwordList.getDatas();
		// A missing or empty list returns early, keeping the earlier tips instead of clearing
		// them.
		if(tipsList == null || tipsList.size() == 0){
			return;
		}
		activity.tipDatas.clear();
		activity.tipDatas.addAll(tipsList);
		activity.tipAdapter.notifyDataSetChanged();
	}
}
