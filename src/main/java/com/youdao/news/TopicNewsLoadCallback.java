/*
 * Handles a topic news load. On failure it shows a server error toast. On success with a non-null
 * list it toasts the item count, or that nothing new is available; an empty list is still cached
 * under the activity's category and prepended to the news shown.
 */
package com.youdao.news;

import com.youdao.sw.data.NewsList;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class TopicNewsLoadCallback implements ResultCallback {
    final TopicActivity activity ;
    TopicNewsLoadCallback(TopicActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onFail(Object tag, String msg) {
        ToastUtil.show("从服务器获取数据失败!");
        activity.swipeRefresh.setRefreshing( false );
    }

    @Override
    public void onComplete(Object tag, final Object response) {
        NewsList newsList = (NewsList) response;

        if( newsList != null && newsList.getDatas() != null ){
            if( newsList.getDatas().size() < 1 ){
                ToastUtil.show("暂无新内容推荐");
            }else{
                ToastUtil.show("为你推荐了" + newsList.getDatas().size() + "条信息");
            }
            // cache news
            AppDataStore.getInstance().saveNewsList(newsList.getDatas(), activity.category);
            activity.prependNews( newsList.getDatas() );
        }
        // This runs on every completion, including a null response, so the refresh spinner stops
        // whether or not data arrived.
        activity.swipeRefresh.setRefreshing( false );
    }
}
