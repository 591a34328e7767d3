/*
 * On click, navigates from the video detail page to the settings screen; no sharing happens in
 * this handler.
 */
package com.youdao.news;

import android.view.View;

class VideoShareClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	VideoShareClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openSetting(activity);
	}
}
