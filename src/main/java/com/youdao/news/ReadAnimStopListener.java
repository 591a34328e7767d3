/*
 * When audio playback is over, stops the read animation and sets the read button's background to
 * the voice-pressed image; success does nothing.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class ReadAnimStopListener implements AudioMgr.SuccessListener {
	final LocalNewsBrowserActivity activity;
	ReadAnimStopListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void success() {
	}

	@Override
	public void playover() {
		activity.readAnimation.stop();
		activity.readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
	}	
}
