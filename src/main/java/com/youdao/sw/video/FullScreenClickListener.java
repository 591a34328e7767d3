/*
 * Click listener that switches the media view to full screen on every tap, without checking the
 * current mode.
 */
package com.youdao.sw.video;

import android.view.View;

class FullScreenClickListener implements View.OnClickListener {

    final MediaView mediaView;

    FullScreenClickListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onClick(View v) {
        mediaView.fullScreen();

    }
}
