/*
 * Item click handler for the topic tip list: opens the tapped topic by its title, passing true to
 * openTopic.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.Topic;

class TopicItemClickListener2 implements AdapterView.OnItemClickListener {

	final QueryTopicListActivity activity;
	TopicItemClickListener2(QueryTopicListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Row 1 maps to topics.get(0); any exception, such as index -1 from row 0, is caught
			// and the click ignored.
			Topic topic = activity.topics.get(position - 1);
			if (topic != null) {
				IntentNavigator.openTopic(activity, topic.getTitle(), true);
			}
		} catch (Exception exc) {}
	}
}
