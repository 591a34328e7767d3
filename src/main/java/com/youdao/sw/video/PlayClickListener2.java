/*
 * Click listener that starts playback through the media view's play method on every tap.
 */
package com.youdao.sw.video;

import android.view.View;

class PlayClickListener2 implements View.OnClickListener {
    final MediaView mediaView;

    PlayClickListener2(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onClick(View v) {
        mediaView.play();

    }

}
