/*
 * When audio playback finishes, stops the read animation and resets the read button to its voice
 * icon; the success callback does nothing.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class ReadAnimationStopListener5 implements AudioMgr.SuccessListener {
    final LocalBookBrowserActivity activity;

    ReadAnimationStopListener5(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {

    }

    @Override
    public void playover() {
        activity.readAnimation.stop();
        activity.readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
    }
}
