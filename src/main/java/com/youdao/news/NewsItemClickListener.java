/*
 * Opens the detail screen for a tapped feed row. The adapter is read at one less than the list
 * position, so position 1 gives item 0, and a null item opens nothing.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.News;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFeedFragment owner;

    NewsItemClickListener(NewsFeedFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        News news = owner.adapter.getItem(pos - 1);
        if (news != null) {
            DetailNewsActivity.open(news, owner.getActivity());
        }
    }
}
