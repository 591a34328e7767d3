/*
 * Ignores the success callback and calls the activity's stopPlay once playback is over.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class StopPlayListener implements AudioMgr.SuccessListener {
    final DetailNewsActivity activity;

    StopPlayListener(DetailNewsActivity activity) {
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
