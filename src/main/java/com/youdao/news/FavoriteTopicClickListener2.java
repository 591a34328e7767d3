/*
 * Handles taps on the topic list of SettingLevelActivity: in editing mode it toggles whether a
 * topic is saved, otherwise it opens the topic.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.data.Topic;

class FavoriteTopicClickListener2 implements OnItemClickListener {
	final SettingLevelActivity activity;


	FavoriteTopicClickListener2(SettingLevelActivity outer) {
		super();
		this.activity = outer;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one. Position 0 gives index -1, which getTopic
		// turns into null, so that row does nothing.
		Topic topic = activity.adapter.getTopic(position - 1);
		if (topic != null) {
			if (activity.editing) {
				// AppDataStore decides the current state. The icon, the store and the Topic flag
				// are all updated, so the adapter draws the same heart when the row is redrawn.
				boolean hasTopic = AppDataStore.getInstance().hasTopic(
						topic.getTitle());
				ImageView ivSave = (ImageView) view
						.findViewById(R.id.saveIcon);
				if (!hasTopic) {
					ivSave.setBackgroundResource(R.drawable.save_heart_down);
					AppDataStore.getInstance().saveTopic(topic.getTitle());
					topic.setFavorite(true);
				} else {
					ivSave.setBackgroundResource(R.drawable.save_heart_up);
					AppDataStore.getInstance().deleteTopic(topic.getTitle());
					topic.setFavorite(false);
				}
			} else {
				IntentNavigator.openTopicByCategory(activity,
						topic.getTitle());
			}
		}
	}
}
