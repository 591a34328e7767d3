/*
 * Handles a tap on a row's save button. It first sets the icon to the opposite of the current
 * favorite state, then toggles that state in TopicDataMan by the news id as a string. The holder
 * is the one bound with this news item, so the new icon lands on the tapped row.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.News;
import com.youdao.sw.data.TopicDataMan;

class FavoriteToggleListener implements View.OnClickListener {
    final FavoriteNewsAdapter adapter;
    private final News news;
    private final FavoriteNewsAdapter.ViewHolder holder;

    FavoriteToggleListener(FavoriteNewsAdapter favoriteNewsAdapter, News news,
            FavoriteNewsAdapter.ViewHolder viewHolder) {
        this.adapter = favoriteNewsAdapter;
        this.news = news;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The icon shows the state after the toggle below.
        if (!TopicDataMan.getTopicDataMan().isFavoriteNews(this.news.getId())) {
            this.holder.saveBtn.setImageResource(R.drawable.save);
        } else {
            this.holder.saveBtn.setImageResource(R.drawable.save_no);
        }
        TopicDataMan.getTopicDataMan().toggleFavoriteNews(
                String.valueOf(this.news.getId()));
    }
}
