/*
 * Click listener for a news row's level label. It opens the topic screen for the level of the News
 * at the stored adapter position.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class NewsLevelClickListener4 implements View.OnClickListener {

    final NewsListAdapter4 adapter  ;
    private final int position ;
    NewsLevelClickListener4( NewsListAdapter4 adapter, int position ){
        this.adapter = adapter ;
        this.position = position ;
    }

    @Override
    public void onClick(View v) {
        // The item is read at click time, so it reflects the adapter's list as it is when clicked.
        News news = (News) adapter.getItem( position ) ;
        String level = news.getLevel() ;
        IntentNavigator.openTopicByLevel( (Activity) adapter.getContext(), level ) ;
    }
}
