/*
 * Click handler on a topic row's favorite icon. It reads whether the topic is a favorite, stores
 * the opposite through TopicDataMan and sets this row's icon to match.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

class TopicFavoriteToggleListener implements View.OnClickListener {
    final TopicAdapter2 host;
    private final Topic topic;
    private final TopicAdapter2.ViewHolder holder;
    TopicFavoriteToggleListener(TopicAdapter2 host, Topic topic, TopicAdapter2.ViewHolder holder) {
        this.host = host;
        this.topic = topic;
        this.holder = holder;
    }
    public void onClick(View v) {
        boolean isFavorite = TopicDataMan.getTopicDataMan().isFavoriteTopic(
                topic.getTitle());
        TopicDataMan.getTopicDataMan().setFavoriteTopic(topic.getTitle(), !isFavorite);
        // e.g. a favorite topic is unset and its icon turns to addtopic, while a non-favorite is
        // set and shows addedtopic. Only this holder's icon changes, and the adapter is not
        // redrawn.
        if (isFavorite) {
            holder.favoriteIcon.setImageResource(R.drawable.addtopic);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.addedtopic);
        }
    }
}
