/*
 * Flips a topic's favorite state, keyed by the topic's title, and swaps the row's operate icon to
 * match.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

class TopicFavoriteClickListener2 implements View.OnClickListener {
	private final Topic topic;
	private final QueryTopicListActivity.TipAdapter.ViewHolder holder;
	final QueryTopicListActivity.TipAdapter adapter;

	TopicFavoriteClickListener2(QueryTopicListActivity.TipAdapter adapter, Topic topic, QueryTopicListActivity.TipAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.topic = topic;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The state is read before the flip, so the icon follows the old value: a topic that was a
		// favorite gets addtopic, and any other gets addedtopic.
		boolean isFavorite = TopicDataMan.getTopicDataMan().isFavoriteTopic(topic.getTitle());
		TopicDataMan.getTopicDataMan().setFavoriteTopic(topic.getTitle(), !isFavorite);
		if(isFavorite) {
			holder.operateIcon.setImageResource(R.drawable.addtopic);
		} else {
			holder.operateIcon.setImageResource(R.drawable.addedtopic);
		}
	}

}
