/*
 * Stops the activity's playback once the audio finishes playing; the success callback does
 * nothing.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class PlayEndStopListener implements AudioMgr.SuccessListener {
    final LocalBookBrowserActivity activity;

    PlayEndStopListener(LocalBookBrowserActivity activity) {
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
