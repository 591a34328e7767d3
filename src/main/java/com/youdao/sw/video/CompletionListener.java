/*
 * Runs when the player reaches the end of a video. It notifies the listener, calls AdTracker.track
 * for the URL with 0, then either hands the same view to the player's next ad or stops the view.
 * It then hides the controller and reports a play-end event with the state value that
 * PreparedListener set to the duration.
 */
package com.youdao.sw.video;

import android.media.MediaPlayer;
import android.view.View;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaView mediaView;

    CompletionListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mediaView.videoListener != null) {
            mediaView.videoListener.onStop(mediaView, mediaView.mVideoAd);
        }
        AdTracker.track(mediaView.getContext(), mediaView.mVideoAd.getVideoUrl(), 0);
        // The next ad gets an EmptyLoadCallback, so the outcome of its load is ignored here.
        if (mediaView.mVideoAd.getPlayer().hasNextAd()) {
            mediaView.mVideoAd.getPlayer().playAd(mediaView.mVideoAd,
                    mediaView.videoPlayView, mediaView.getContext(), new EmptyLoadCallback(this));
        } else {
            mediaView.stop();
        }

        if (mediaView.controller != null) {
            mediaView.controller.setVisibility(View.GONE);
        }

        VideoEventReporter.reportPlayEnd(mediaView.mVideoAd.getVideoAd(),
                mediaView.getContext(), mediaView.mVideoAd.getState(),
                mediaView.isFullScreen);

    }
}
