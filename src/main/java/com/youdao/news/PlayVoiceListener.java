/*
 * Plays the audio at the activity's speakRUrl on click. The field is read at click time, so later
 * changes to it are used.
 */
package com.youdao.news;

import android.view.View;

class PlayVoiceListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    PlayVoiceListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.playVoice(activity.speakRUrl);
    }
}
