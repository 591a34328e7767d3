/*
 * Plays the audio at the reader activity's speakUrl through the shared media player when tapped.
 */
package com.youdao.news;

import android.text.TextUtils;
import android.view.View;

import com.youdao.sw.data.SystemDataMan;

class MediaPlayClickListener implements View.OnClickListener {
	final ReaderBrowserActivity activity;
	
	MediaPlayClickListener(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// An empty URL, or one that doesn't start with http, returns early and nothing is played.
		if(TextUtils.isEmpty(activity.speakUrl) || !activity.speakUrl.startsWith("http")) {
			return;
		}
		SystemDataMan.getSystemDataMan().startMediaPlayer(activity.speakUrl);
	}
}
