/*
 * Ignores the success callback. When playback ends it stops the read animation and restores the
 * read button icon, so readAnimation must be set by then.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class ReadAnimationStopListener3 implements AudioMgr.SuccessListener {
    final DetailNewsActivity activity;

    ReadAnimationStopListener3(DetailNewsActivity activity) {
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
