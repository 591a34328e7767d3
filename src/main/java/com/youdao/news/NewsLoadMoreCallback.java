/*
 * Callback for loading another page of search results: success enables subscribing, then appends
 * the news or, on an empty page, shows the empty toast and disables pull loading; success and
 * failure both end the load-more state.
 */
package com.youdao.news;

import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsList;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

import java.util.List;

class NewsLoadMoreCallback implements ResultCallback{

	final QueryNewsListActivity activity;
	
	NewsLoadMoreCallback(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFail(Object key, String message) {
		ToastUtil.show(activity.resultEmptyLabel);
		activity.resultList.stopLoadMore();
	}

	@Override
	public void onComplete(Object key, Object obj) {
		activity.subscribeEnabled = true;
		activity.updateSubscribeButton();
		
		NewsList newsList = (NewsList) obj;
		List<News> news = newsList.getDatas();
		// An empty page turns off pull loading, so the list stops asking for more pages.
		if (news == null || news.size() == 0) {
			ToastUtil.show(activity.resultEmptyLabel);
			activity.resultList.setPullLoadEnable(false);
		} else {
			activity.resultAdapter.appendItems(news);
		}
		activity.resultList.stopLoadMore();
	}

}
