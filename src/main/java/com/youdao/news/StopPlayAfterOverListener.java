/*
 * Audio listener that calls the reader's stopPlay when playback finishes; the success notice is
 * ignored.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class StopPlayAfterOverListener implements AudioMgr.SuccessListener {

	final BookBrowserActivity activity;

	StopPlayAfterOverListener(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public void success() {
	}

	public void playover() {
		this.activity.stopPlay();
	}
}
