/*
 * Callback for a new topic search: success enters search mode, clears the result adapter and fills
 * it with the returned news; an empty result or a failure shows the empty hint and disables pull
 * loading.
 */
package com.youdao.news;

import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsList;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

import java.util.List;

class TopicSearchCallback implements ResultCallback{
	
	final QueryTopicListActivity activity;
	
	TopicSearchCallback(QueryTopicListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFail(Object key, String message) {
		ToastUtil.show(activity.resultEmptyHint);
		activity.resultList.setPullLoadEnable(false);
	}

	@Override
	public void onComplete(Object key, Object obj) {
		activity.searchMode = true;
		activity.refreshSubscribeLabel();
		
		NewsList newsList = (NewsList) obj;
		List<News> imprs = newsList.getDatas();
		activity.resultAdapter.clear();
		if (imprs == null || imprs.size() == 0) {
			ToastUtil.show(activity.resultEmptyHint);
			activity.resultList.setPullLoadEnable(false);
			// clear does not notify, so the emptied list is announced here; appendItems notifies
			// in the other branch.
			activity.resultAdapter.notifyDataSetChanged();
		} else {
			activity.resultAdapter.appendItems(imprs);
		}
	}

}
