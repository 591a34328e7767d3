/*
 * Callback for loading another page of topic results: success enters search mode, then appends the
 * news or, on an empty page, shows the empty hint and disables pull loading; both outcomes end the
 * load-more state.
 */
package com.youdao.news;

import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsList;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

import java.util.List;

class TopicLoadMoreCallback implements ResultCallback{

	final QueryTopicListActivity activity;
	TopicLoadMoreCallback(QueryTopicListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFail(Object key, String message) {
		ToastUtil.show(activity.resultEmptyHint);
		activity.resultList.stopLoadMore();
	}
	@Override
	public void onComplete(Object key, Object obj) {
		activity.searchMode = true;
		activity.refreshSubscribeLabel();
		
		NewsList newsList = (NewsList) obj;
		List<News> imprs = newsList.getDatas();
		// An empty page turns off pull loading, so no further pages are requested.
		if (imprs == null || imprs.size() == 0) {
			ToastUtil.show(activity.resultEmptyHint);
			activity.resultList.setPullLoadEnable(false);
		} else {
			activity.resultAdapter.appendItems(imprs);
		}
		activity.resultList.stopLoadMore();
	}
}
