/*
 * Performs the same action as TypeClickListener4, but is attached to the label3 view in layouts
 * without separate level and type labels. It opens the item's category topic list.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class TypeTagClickListener2 implements View.OnClickListener {
    final FavoriteNewsAdapter2 adapter;
    private final int position;

    TypeTagClickListener2(FavoriteNewsAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        News n = (News) adapter.getItem(position);
        IntentNavigator.openTopicByCategory((Activity) adapter.getContext(), n.getType());
    }
}
