/*
 * Opens the topic list for the category of the news item at the captured position; it is used by
 * the label2 view. The adapter's context must be an Activity.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class TypeClickListener4 implements View.OnClickListener {
    final FavoriteNewsAdapter2 adapter;
    private final int position;

    TypeClickListener4(FavoriteNewsAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        News n = (News) adapter.getItem(position);
        IntentNavigator.openTopicByCategory((Activity) adapter.getContext(), n.getType());
    }
}
