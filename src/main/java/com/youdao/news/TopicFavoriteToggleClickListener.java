/*
 * Click handler for a topic row's add icon: reads whether the topic is a favorite, stores the
 * opposite, then sets the icon.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

class TopicFavoriteToggleClickListener implements View.OnClickListener{
	
	private final QueryTopicListActivity.TipAdapter.ViewHolder holder;
	final QueryTopicListActivity.TipAdapter outer;
	private final Topic topic;
	
	TopicFavoriteToggleClickListener(QueryTopicListActivity.TipAdapter outer, Topic topic, QueryTopicListActivity.TipAdapter.ViewHolder holder){
		this.outer = outer;
		this.topic = topic;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		boolean favorite = TopicDataMan.getTopicDataMan().isFavoriteTopic(topic.getTitle());
		TopicDataMan.getTopicDataMan().setFavoriteTopic(topic.getTitle(), !favorite);
		// The branch tests the value read before the change: a topic that was a favorite is now
		// removed and gets addtopic, otherwise it gets addedtopic.
		if (favorite) {
			holder.operateIcon.setImageResource(R.drawable.addtopic);
		} else {
			holder.operateIcon.setImageResource(R.drawable.addedtopic);
		}
	}
}
