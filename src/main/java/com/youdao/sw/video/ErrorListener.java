/*
 * On a playback error, stops the video, shows the play icon again, reports the error with code -1
 * and notifies the listener.
 */
package com.youdao.sw.video;

import android.media.MediaPlayer;
import android.view.View;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final MediaView mediaView;

    ErrorListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        mediaView.videoPlayView.stopVideo();
        mediaView.playIcon.setVisibility(View.VISIBLE);
        VideoEventReporter.reportPlayError(mediaView.mVideoAd.getVideoAd(),
                mediaView.getContext(), -1, mediaView.isFullScreen);
        if (mediaView.videoListener != null) {
            mediaView.videoListener.onError(mediaView, mediaView.mVideoAd);
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // completion listener if one is set.
        return false;
    }

}
