/*
 * Passes every touch on the media view to the shared gesture detector, first resetting
 * GESTURE_FLAG on touch-up so the next touch starts with no gesture mode.
 */
package com.youdao.sw.video;

import android.view.MotionEvent;
import android.view.View;

class MediaTouchListener implements View.OnTouchListener {

	final MediaView mediaView;

	MediaTouchListener(MediaView mediaView) {
		this.mediaView = mediaView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// handle touch end event
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mediaView.GESTURE_FLAG = 0;
		}
		return mediaView.gestureDetector.onTouchEvent(event);

	}
}
