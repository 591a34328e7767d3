/*
 * When audio playback is over, asks the reader to stop play; the success notice does nothing.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class StopPlayOnOverListener implements AudioMgr.SuccessListener {

	final BookBrowserActivity activity;

	StopPlayOnOverListener(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public void success() {
	}

	public void playover() {
		this.activity.stopPlay();
	}
}
