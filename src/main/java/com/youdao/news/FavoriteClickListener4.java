/*
 * Toggles the current video's favorite state and redraws the save button. The id is logged under
 * the tag "sp" first.
 */
package com.youdao.news;

import android.util.Log;
import android.view.View;

import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TopicDataMan;

class FavoriteClickListener4 implements View.OnClickListener {
	final VideoDetailActivity activity;

	FavoriteClickListener4(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.w("sp", "" + activity.news.getId());
		TopicDataMan.getTopicDataMan().toggleFavoriteNews(String.valueOf(activity.news.getId()));
		// The state is read after toggling, so the icon shows the new result. When the video is
		// not a favorite, day/night value 0 picks the day icon and any other value picks the night
		// icon.
		if (TopicDataMan.getTopicDataMan().isFavoriteNews(activity.news.getId())) {
			activity.saveButton.setImageResource(R.drawable.save);
		} else {
			if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
				activity.saveButton.setImageResource(R.drawable.save_no);
			} else {
				activity.saveButton.setImageResource(R.drawable.save_no_night);
			}
		}
	}
}
