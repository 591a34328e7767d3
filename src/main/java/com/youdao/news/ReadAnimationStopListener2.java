/*
 * Audio listener that, when playback finishes, stops the reading animation and resets the read
 * button's background; the success notice is ignored.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class ReadAnimationStopListener2 implements AudioMgr.SuccessListener {

	final BookBrowserActivity activity;

	ReadAnimationStopListener2(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public void success() {
	}

	public void playover() {
		this.activity.readAnimation.stop();
		this.activity.readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
	}
}
