/*
 * Plays the UK voice at the activity's speakRUKUrl, which is read from the activity at click time.
 */
package com.youdao.news;

import android.view.View;

class PlayVoiceUkClickListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    PlayVoiceUkClickListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playVoiceUK(this.activity.speakRUKUrl);
    }
}
