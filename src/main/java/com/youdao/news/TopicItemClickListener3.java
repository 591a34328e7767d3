/*
 * Item click handler on the subscribe-topic screen that opens the topic at the clicked position by
 * title through IntentNavigator, passing true.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.Topic;

class TopicItemClickListener3 implements AdapterView.OnItemClickListener {
    final SubscribeTopicActivity host;
    TopicItemClickListener3(SubscribeTopicActivity host) {
        this.host = host;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Topic topic = host.adapter.getItem(position);
        // Null items are ignored; otherwise lastRefreshTime is stamped with the current time
        // before the topic screen opens.
        if (topic != null) {
            host.lastRefreshTime = System.currentTimeMillis();
            IntentNavigator.openTopic(
                    host,
                    topic.getTitle(),
                    true);
        }
    }
}
