/*
 * Toggles a news item's favorite state from the row's save button.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.News;
import com.youdao.sw.data.TopicDataMan;

class FavoriteClickListener3 implements View.OnClickListener {
    final FavoriteNewsAdapter2 adapter;
    private final News news;
    private final FavoriteNewsAdapter2.ViewHolder holder;

    FavoriteClickListener3(FavoriteNewsAdapter2 adapter, News news, FavoriteNewsAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.news = news;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The icon is chosen from the state before toggling, so it shows the state after the
        // toggle. An item that is not yet a favorite gets the save image, a favorite gets save_no,
        // and the stored state is then flipped.
        if (!TopicDataMan.getTopicDataMan().isFavoriteNews(news.getId())) {
            holder.saveButton.setImageResource(R.drawable.save);
        } else {
            holder.saveButton.setImageResource(R.drawable.save_no);
        }
        TopicDataMan.getTopicDataMan().toggleFavoriteNews(String.valueOf(news.getId()));
    }
}
