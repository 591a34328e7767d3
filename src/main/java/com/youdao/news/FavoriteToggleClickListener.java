/*
 * Flips whether a topic title is a favorite in TopicDataMan, then updates the icon and tip view to
 * match.
 */
package com.youdao.news;

import android.view.View;
import android.widget.ImageView;

import com.youdao.sw.data.TopicDataMan;

/** 收藏事件 */
class FavoriteToggleClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	private final String topicTitle;
	private final ImageView favoriteIcon;
	private final View tipView;


	FavoriteToggleClickListener(SettingsActivity outer, String t, ImageView v,
			View v2) {
		super();
		this.activity = outer;
		topicTitle = t;
		favoriteIcon = v;
		tipView = v2;
	}


	@Override
	public void onClick(View v) {
		// The old state is read before the inverse is written, so the icon follows the new value:
		// adding shows addedtopic and hides the tip, and removing shows addtopic and brings the
		// tip back.
		boolean isFavorite = TopicDataMan.getTopicDataMan().isFavoriteTopic(
				topicTitle);
		TopicDataMan.getTopicDataMan().setFavoriteTopic(topicTitle,
				!isFavorite);
		if (!isFavorite) {
			favoriteIcon.setImageResource(R.drawable.addedtopic);
			tipView.setVisibility(View.GONE);
		} else {
			favoriteIcon.setImageResource(R.drawable.addtopic);
			tipView.setVisibility(View.VISIBLE);
		}

	}
}
