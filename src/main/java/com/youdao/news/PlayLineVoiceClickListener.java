/*
 * Plays the audio for the line last translated, reading lastTranslateLine from the activity when
 * the click happens.
 */
package com.youdao.news;

import android.view.View;

class PlayLineVoiceClickListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    PlayLineVoiceClickListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playLineVoice(this.activity.lastTranslateLine);
    }
}
