/*
 * Does nothing on the success callback and asks the activity to stopPlay when the audio reports
 * playback is over.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class StopPlayOnFinishListener implements AudioMgr.SuccessListener {
    final DetailNewsActivity activity;

    StopPlayOnFinishListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
    }

    @Override
    public void playover() {
        activity.stopPlay();
    }
}
