/*
 * Opens the topic screen by category, using the row's type, when the type label of a two-label
 * layout is tapped. The item is read at the stored position at click time, and the adapter's
 * context must be an Activity.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class TypeClickListener implements View.OnClickListener {
    final FavoriteNewsAdapter adapter;
    private final int position;

    TypeClickListener(FavoriteNewsAdapter favoriteNewsAdapter, int i) {
        this.adapter = favoriteNewsAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        String type = ((News) this.adapter.getItem(this.position)).getType();
        IntentNavigator.openTopicByCategory((Activity) this.adapter.getContext(), type);
    }
}
