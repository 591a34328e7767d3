/*
 * Plays the activity's speakRUrl on click, reading the field at click time rather than when the
 * listener is built.
 */
package com.youdao.news;

import android.view.View;

class PlayVoiceClickListener2 implements View.OnClickListener {
    final LocalBookBrowserActivity activity;

    PlayVoiceClickListener2(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playVoice(activity.speakRUrl);
    }
}
