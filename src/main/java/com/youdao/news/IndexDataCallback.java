/*
 * Handles the result of the recommendation pull that refreshNews makes when the category is "all".
 * It reports the item count in a toast, saves the items in AppDataStore under the fragment's
 * current category and calls onNewsLoaded to put them at the top of the list. Both the failure and
 * success paths finish by turning off the refresh spinner.
 */
package com.youdao.news;

import com.youdao.sw.data.NewsList;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class IndexDataCallback implements ResultCallback {
    final NewsFeedFragment owner;

    IndexDataCallback(NewsFeedFragment newsfeedfragment) {
        owner = newsfeedfragment;

    }

    @Override
    public void onFail(Object obj, String s) {
        ToastUtil.show("无法从服务器获取数据");
        owner.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onComplete(Object obj, Object result) {
        NewsList newsList = (NewsList) result;
        // Null results skip the toast, the save and the display, but the spinner is still stopped
        // below.
        if (newsList != null && newsList.getDatas() != null) {
            if (newsList.getDatas().size() < 1) {
                ToastUtil.show("暂无新内容推荐");
            } else {
                ToastUtil.show("为你推荐了" + newsList.getDatas().size()
                        + "条信息");
            }

            AppDataStore.getInstance().saveNewsList(newsList.getDatas(),
                    owner.category);
            owner.onNewsLoaded(newsList.getDatas());
        }
        owner.swipeRefresh.setRefreshing(false);
    }

}
