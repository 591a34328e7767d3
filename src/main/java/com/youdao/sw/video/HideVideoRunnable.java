/*
 * Runnable that takes the media view's video surface out of layout by setting it to GONE.
 */
package com.youdao.sw.video;

import android.view.View;

class HideVideoRunnable implements Runnable{
    final MediaView mediaView;
    HideVideoRunnable(MediaView mediaView){
        this.mediaView = mediaView;
    }
    
    @Override
    public void run() {
        mediaView.videoPlayView.setVisibility(View.GONE);
    }
}
