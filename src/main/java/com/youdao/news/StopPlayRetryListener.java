/*
 * Calls activity.stopPlay when playback is over, the same as StopPlayListener2; success does
 * nothing.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

/**
 * 停止播放
 */
class StopPlayRetryListener implements AudioMgr.SuccessListener {
	final LocalNewsBrowserActivity activity;
	StopPlayRetryListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void success() {
	}

	@Override
	public void playover() {
		activity.stopPlay();
	}
	
}
