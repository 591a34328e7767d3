/*
 * Opens the first article of a loaded news list in DetailNewsActivity, or shows a load-failure
 * toast when the request fails.
 */
package com.youdao.news;

import android.content.Context;

import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsList;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

import java.util.List;

/**
 * News open callback.
 */
class NewsOpenCallback2 implements ResultCallback {

    private final Context context;

    NewsOpenCallback2(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(Object arg0, String arg1) {
        ToastUtil.show("加载文章失败");
    }

    @Override
    public void onComplete(Object arg0, Object arg1) {
        // The result is cast to NewsList, so the caller must deliver that type. A null or empty
        // list opens nothing and shows no message.
        List<News> datas = ((NewsList) arg1).getDatas();
        if (datas != null && (datas.size() > 0)) {
            News news = datas.get(0);
            DetailNewsActivity.open(news, context);
        }
    }

}
