/*
 * Opens the topic list for the level of the news item at the captured adapter position. The
 * adapter's context must be an Activity for the cast to hold.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class LevelClickListener4 implements View.OnClickListener {
    final FavoriteNewsAdapter2 adapter;
    private final int position;

    LevelClickListener4(FavoriteNewsAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // label1View是等级
        News n = (News) adapter.getItem(position);
        String level = n.getLevel();
        IntentNavigator.openTopicByLevel((Activity) adapter.getContext(), level);
    }
}
