/*
 * Drives the playback progress display. Each PROGRESS_CHANGED message copies the player's position
 * to the seek bar, its buffer percentage to the secondary bar, and the position as mm:ss to the
 * start-time label.
 */
package com.youdao.sw.video;

import android.os.Handler;
import android.os.Message;

/**
 * PROGRESS_CHANGED refreshes progress and reposts itself every 100 ms, so it keeps running until
 * that message is removed.
 */
class ProgressHandler extends Handler {
    final MediaView mediaView;

    ProgressHandler(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case MediaView.PROGRESS_CHANGED:
                int currentPosition = mediaView.videoPlayView
                        .getCurrentPosition();

                mediaView.skbProgress.setProgress(currentPosition);

                int buffer = mediaView.videoPlayView.getBufferPercentage();

                // The buffer percent is scaled to the bar's max, which PreparedListener set to the
                // duration; e.g. 40% of 60000 is 24000.
                mediaView.skbProgress.setSecondaryProgress(buffer
                        * mediaView.skbProgress.getMax() / 100);

                currentPosition /= 1000;
                int minutes = currentPosition / 60;
                int seconds = currentPosition % 60;

                mediaView.startTime.setText(String.format("%02d:%02d", minutes,
                        seconds));

                sendEmptyMessageDelayed(MediaView.PROGRESS_CHANGED, 100);
                break;
        }
        super.handleMessage(msg);
    }
}
