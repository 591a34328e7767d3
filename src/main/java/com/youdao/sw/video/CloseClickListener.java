/*
 * Handles a tap on the close control: stops playback, finishes the attached activity if there is
 * one, and calls AdTracker.track for the video URL with 0.
 */
package com.youdao.sw.video;

import android.content.Context;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MediaView mediaView;

    CloseClickListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onClick(View v) {
        mediaView.stop();
        Context context = mediaView.getContext();
        if (null != mediaView.attachActivity) {
            mediaView.attachActivity.finish();
        }
        // Only with an attached activity in full-screen mode (isFullScreen == 1) is the current
        // full-screen view also stopped, after the finish call.
        if (null != mediaView.attachActivity && 1 == mediaView.isFullScreen) {
            YouDaoVideoActivity.stopCurrentView();
        }
        AdTracker.track(context, mediaView.mVideoAd.getVideoUrl(), 0);
    }

}
