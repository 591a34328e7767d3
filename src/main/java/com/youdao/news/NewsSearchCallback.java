/*
 * Callback for a new search: success enables subscribing, clears the result adapter and fills it
 * with the returned news; an empty result or a failure shows the empty-result toast and disables
 * pull loading.
 */
package com.youdao.news;

import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsList;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

import java.util.List;

class NewsSearchCallback implements ResultCallback{

	final QueryNewsListActivity activity;
	
	NewsSearchCallback(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFail(Object key, String message) {
		ToastUtil.show(activity.resultEmptyLabel);
		activity.resultList.setPullLoadEnable(false);
	}

	@Override
	public void onComplete(Object key, Object obj) {
		activity.subscribeEnabled = true;
		activity.updateSubscribeButton();
		
		NewsList newsList = (NewsList) obj;
		List<News> news = newsList.getDatas();
		activity.resultAdapter.clear();
		if (news == null || news.size() == 0) {
			ToastUtil.show(activity.resultEmptyLabel);
			activity.resultList.setPullLoadEnable(false);
			// clear does not notify, so the emptied list is announced here; appendItems notifies
			// in the other branch.
			activity.resultAdapter.notifyDataSetChanged();
		} else {
			activity.resultAdapter.appendItems(news);
		}
	}

}
