/*
 * Routes taps on the media view, its video surface and the start button. While full screen is
 * allowed but not active, any tap switches to full screen; otherwise taps toggle the controller
 * and close button, and the start button toggles play and pause.
 */
package com.youdao.sw.video;

import android.view.View;

import com.youdao.news.R;

class ControllerClickListener implements View.OnClickListener {
    final MediaView mediaView;

    ControllerClickListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onClick(View v) {
        // When the player allows full screen and the view is not already full screen (isFullScreen
        // 0), every tap goes full screen and nothing else happens.
        if (mediaView.mVideoAd.getPlayer().isFullScreenEnabled()
                && mediaView.isFullScreen == 0) {
            mediaView.fullScreen();
            return;
        }
        // Taps on the video surface always toggle the controls, but taps on the view itself do so
        // only while playing. The close button follows the controller, though it is hidden with
        // GONE rather than INVISIBLE.
        if (v == mediaView.videoPlayView
                || (mediaView.videoPlayView.isPlaying() && v == mediaView)) {
            if (mediaView.controller.getVisibility() != View.VISIBLE) {
                mediaView.controller.setVisibility(View.VISIBLE);
                mediaView.closeBtn.setVisibility(View.VISIBLE);
            } else {
                mediaView.controller.setVisibility(View.INVISIBLE);
                mediaView.closeBtn.setVisibility(View.GONE);
            }
        } else if (v == mediaView.startBtn) {
            // HIDE_CONTROLER is cancelled on every start or pause tap. It is re-armed 6868 ms ahead
            // only when playback resumes.
            mediaView.myHandler
                    .removeMessages(MediaView.HIDE_CONTROLER);
            // A set paused flag and a player that is not playing both count as stopped, so either
            // case resumes and the button then shows the pause image.
            if (mediaView.isPaused || !mediaView.videoPlayView.isPlaying()) {
                mediaView.isPaused = false;
                mediaView.videoPlayView.start();
                mediaView.startBtn.setBackgroundResource(R.drawable.btn_pause);
                mediaView.myHandler.sendEmptyMessageDelayed(
                        MediaView.HIDE_CONTROLER, 6868);
            } else {
                mediaView.videoPlayView.pause();
                mediaView.isPaused = true;
                if (mediaView.videoListener != null) {
                    mediaView.videoListener.onPause(mediaView,
                            mediaView.mVideoAd);
                }
                mediaView.startBtn.setBackgroundResource(R.drawable.btn_play);
            }

        }

    }

}
