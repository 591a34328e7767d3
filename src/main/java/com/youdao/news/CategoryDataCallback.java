/*
 * Handles the result of a category news pull started by NewsFeedFragment.refreshNews. On success
 * it tells the user how many items arrived, stores them in AppDataStore and passes them to the
 * fragment to show at the top. The store key is the category the fragment holds when the result
 * arrives, not when the pull began. Both paths end by stopping the swipe refresh spinner.
 */
package com.youdao.news;

import com.youdao.sw.data.NewsList;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class CategoryDataCallback implements ResultCallback {
    final NewsFeedFragment owner;

    CategoryDataCallback(NewsFeedFragment newsfeedfragment) {
        owner = newsfeedfragment;

    }

    @Override
    public void onFail(Object key, String info) {
        ToastUtil.show("无法从服务器获取数据");
        owner.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onComplete(Object action, Object result) {
        NewsList categoryNewsList = (NewsList) result;
        // A null list or null data skips the toast, storage and display, but the code still falls
        // through to stop the spinner.
        if (categoryNewsList != null && categoryNewsList.getDatas() != null) {
            if (categoryNewsList.getDatas().size() < 1) {
                ToastUtil.show("暂无新内容推荐");
            } else {
                ToastUtil.show("为你推荐了" + categoryNewsList.getDatas().size()
                        + "条信息");
            }

            AppDataStore.getInstance().saveNewsList(
                    categoryNewsList.getDatas(), owner.category);
            owner.onNewsLoaded(categoryNewsList.getDatas());
        }
        owner.swipeRefresh.setRefreshing(false);
    }
}
