/*
 * Calls activity.stopPlay once audio playback is over; the success callback does nothing.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

/**
 * 停止播放
 */
class StopPlayListener2 implements AudioMgr.SuccessListener {
	final LocalNewsBrowserActivity activity;
	StopPlayListener2(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void success() {
	}

	@Override
	public void playover() {
		activity.stopPlay();
	}	
}
