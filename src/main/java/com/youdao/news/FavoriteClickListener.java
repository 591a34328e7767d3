/*
 * Toggles the shown news item as a favorite in TopicDataMan, then sets the save icon from the
 * state it reads back.
 */
package com.youdao.news;

import android.view.View;
import android.widget.ImageView;

import com.youdao.sw.data.TopicDataMan;

class FavoriteClickListener implements View.OnClickListener {
    final DetailNewsActivity activity;
    private final ImageView favoriteIcon;

    FavoriteClickListener(DetailNewsActivity activity, ImageView favoriteIcon) {
        this.activity = activity;
        this.favoriteIcon = favoriteIcon;
    }

    @Override
    public void onClick(View v) {
        // Reading the state after the toggle, rather than flipping the icon directly, keeps the
        // icon matching what TopicDataMan holds. The toggle takes the id as a string.
        TopicDataMan.getTopicDataMan().toggleFavoriteNews(String.valueOf(this.activity.news.getId()));
        boolean ok = TopicDataMan.getTopicDataMan().isFavoriteNews(this.activity.news.getId());
        if (ok) {
            this.favoriteIcon.setImageResource(R.drawable.savebig);
        } else {
            this.favoriteIcon.setImageResource(R.drawable.savebig_no);
        }
    }
}
