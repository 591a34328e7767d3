/*
 * Plays the voice at the activity's speakRUrl, which is read when the click happens, not when the
 * listener is built.
 */
package com.youdao.news;

import android.view.View;

class PlayVoiceClickListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    PlayVoiceClickListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playVoice(this.activity.speakRUrl);
    }
}
