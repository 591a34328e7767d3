/*
 * Hides the cover image of the prepared listener's media view; PreparedListener posts it 400 ms
 * after playback starts.
 */
package com.youdao.sw.video;

import android.view.View;

class DelayedCoverHideRunnable implements Runnable{
    final PreparedListener preparedListener;
    
    DelayedCoverHideRunnable(PreparedListener pListener){
        preparedListener = pListener;
    }
    
    @Override
    public void run() {
        preparedListener.mediaView.coverImage.setVisibility(View.GONE);
    }
}
