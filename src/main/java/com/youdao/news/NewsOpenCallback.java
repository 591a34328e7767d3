/*
 * Handles the result of a news lookup. It takes the first News in the returned NewsList and saves
 * it to AppDataStore under "news_open_view". It then starts DetailNewsActivity with the item's id,
 * title, landing page URL and the News itself as extras. A failure, or a null or empty list, opens
 * nothing.
 */
package com.youdao.news;

import android.content.Context;
import android.content.Intent;

import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsList;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login2.ResultCallback;

import java.util.List;

class NewsOpenCallback implements ResultCallback {
    private final Context context;

    NewsOpenCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(Object arg0, String arg1) {
    }

    @Override
    public void onComplete(Object arg0, Object arg1) {
        // arg1 must be a NewsList, or the cast throws.
        NewsList newsListResult = (NewsList) arg1;
        List<News> datas = newsListResult.getDatas();
        if (datas != null && datas.size() > 0) {
            News news = datas.get(0);
            AppDataStore.getInstance().saveNews(news, "news_open_view");
            Intent intent = new Intent(this.context, DetailNewsActivity.class);
            intent.putExtra("id", String.valueOf(news.getId()));
            intent.putExtra("title", news.getTitle());
            intent.putExtra("url", news.getLandPage());
            intent.putExtra("news", news);
            // A non-Activity Context can only start an activity with FLAG_ACTIVITY_NEW_TASK, and
            // the stored Context is not guaranteed to be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
