/*
 * Runs once the player has prepared the video. It records the duration, sets up the seek bar and
 * end-time label, seeks to the position AdTracker returns for the URL and starts playback. It then
 * sets the view visibilities for playing, sizes the video surface to the screen width, reports
 * play start, and hides the cover 400 ms later.
 */
package com.youdao.sw.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.youdao.news.R;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaView mediaView;

    PreparedListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int playerDuration = mediaView.videoPlayView.getDuration();
        // The duration in ms is kept as the info's state, and CompletionListener reports that
        // value when playback ends.
        mediaView.mVideoAd.setState(playerDuration);

        mediaView.skbProgress.setMax(playerDuration);

        // Whole seconds are split into mm:ss; e.g. 125400 ms gives 125 s, shown as 02:05.
        int duration = playerDuration / 1000;
        int minutes = duration / 60;
        int seconds = duration % 60;

        mediaView.endTime.setText(String.format("%02d:%02d", minutes, seconds));

        final int resumePosition = AdTracker.getResumePosition(
                mediaView.getContext(), mediaView.mVideoAd.getVideoUrl());
        mediaView.videoPlayView.seekTo(resumePosition);
        mediaView.videoPlayView.start();
        mediaView.startBtn.setBackgroundResource(R.drawable.btn_pause);
        // PROGRESS_CHANGED starts the repeating progress refresh.
        mediaView.myHandler.sendEmptyMessage(MediaView.PROGRESS_CHANGED);

        mediaView.progressBar.setVisibility(View.GONE);

        mediaView.videoPlayView.setVisibility(View.VISIBLE);
        mediaView.controller.setVisibility(View.INVISIBLE);
        mediaView.playIcon.setVisibility(View.GONE);
        if (mediaView.videoListener != null) {
            mediaView.videoListener.onStart(mediaView, mediaView.mVideoAd);
        }
        mediaView.controller.setVisibility(View.INVISIBLE);
        mediaView.closeBtn.setVisibility(View.INVISIBLE);

        WindowManager wm = (WindowManager) mediaView.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int mVideoWidth = mediaView.videoPlayView.getVideoWidth();
        int mVideoHeight = mediaView.videoPlayView.getVideoHeight();
        // The fallback height is 25 pixels less than the screen height.
        height = height - 25;
        // the view is sized to the screen width, keeping the video's aspect ratio; a video whose
        // size is not known yet (0) keeps the height above
        if (mVideoWidth > 0) {
            // Integer division: width 1080 with a 640x360 video gives 1080*360/640 = 607.
            height = width * mVideoHeight / mVideoWidth;
        }

        mediaView.videoPlayView.setLayoutSize(width, height);

        // Start latency runs from the clickTime the media view recorded up to now, in ms.
        VideoEventReporter.reportPlayStart(mediaView.mVideoAd.getVideoAd(),
                mediaView.getContext(), playerDuration,
                System.currentTimeMillis() - mediaView.clickTime,
                mediaView.isFullScreen);
        // Posted on the view's handler, so the cover stays for 400 ms after playback starts.
        mediaView.handler.postDelayed(new DelayedCoverHideRunnable(this), 400);

    }

}
