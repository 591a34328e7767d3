/*
 * Opens the topic list for the tapped topic's title. Unlike the feed list, the position is used
 * directly as the adapter index, and a null topic opens nothing.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.Topic;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final AddTopicActivity owner;

    TopicItemClickListener(AddTopicActivity addtopicactivity) {
        owner = addtopicactivity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Topic topic = owner.topicAdapter.getItem(position);
        if (topic != null) {
            IntentNavigator.openTopicByCategory(owner, topic.getTitle());
        }
    }
}
