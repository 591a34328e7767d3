/*
 * Click handler for a topic row's operate layout that flips the topic's favorite state in
 * TopicDataMan and updates only that row's favorite icon to match.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

class TopicFavoriteClickListener3 implements View.OnClickListener {
    final TopicAdapter2 host;
    private final Topic topic;
    private final TopicAdapter2.ViewHolder holder;
    TopicFavoriteClickListener3(TopicAdapter2 host, Topic topic, TopicAdapter2.ViewHolder holder) {
        this.host = host;
        this.topic = topic;
        this.holder = holder;
    }
    public void onClick(View v) {
        boolean isFavorite = TopicDataMan.getTopicDataMan().isFavoriteTopic(
                topic.getTitle());
        TopicDataMan.getTopicDataMan().setFavoriteTopic(topic.getTitle(), !isFavorite);
        // The icon follows the new state: a topic that was a favorite is now removed and gets
        // addtopic, and one that was not gets addedtopic. The adapter is not notified, so no other
        // row is redrawn.
        if (isFavorite) {
            holder.favoriteIcon.setImageResource(R.drawable.addtopic);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.addedtopic);
        }
    }
}
