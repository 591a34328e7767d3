/*
 * Opens the detail screen for a tapped related video, stopping the current playback first.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.News;

class RelatedVideoItemClickListener implements AdapterView.OnItemClickListener {
	final VideoDetailActivity activity;

	RelatedVideoItemClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List position 0 has no adapter item, so positions shift by one: position 3 opens adapter
		// item 2.
		if(position < 1) {
			return;
		}
		News news = activity.adapter.getItem(position - 1);
		if(news != null) {
			if (activity.mediaView != null ) {
				activity.mediaView.stop();
			}
			IntentNavigator.openVideoDetail(activity, news);
		}
	}
}
