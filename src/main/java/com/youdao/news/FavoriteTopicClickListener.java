/*
 * Click handler that flips a topic's favorite flag in the shared topic data store, keyed by the
 * topic's title, and then redraws the adapter's rows.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

class FavoriteTopicClickListener implements View.OnClickListener {
    final TopicAdapter owner;
    private final Topic topic;

    FavoriteTopicClickListener(TopicAdapter topicadapter, Topic topic1) {
        this.owner = topicadapter;
        this.topic = topic1;
    }

    @Override
    public void onClick(View view) {
        boolean favoriteTopic = TopicDataMan.getTopicDataMan().isFavoriteTopic(this.topic.getTitle());
        TopicDataMan.getTopicDataMan().setFavoriteTopic(this.topic.getTitle(), !favoriteTopic);
        // The list is redrawn so the row's look reflects the flag just written.
        this.owner.notifyDataSetChanged();
    }
}
