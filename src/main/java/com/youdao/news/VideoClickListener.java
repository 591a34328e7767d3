/*
 * Opens the fixed "video" topic, passing false where the joke and type listeners pass true.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

class VideoClickListener implements View.OnClickListener {
	final NewsAdapter adapter;

	VideoClickListener(NewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openTopic((Activity) adapter.getContext(), "video", false);
	}
}
