/*
 * Plays the voice for the activity's lastTranslateLine. The field is read at click time, not when
 * the listener is built.
 */
package com.youdao.news;

import android.view.View;

class PlayLineVoiceListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    PlayLineVoiceListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.playLineVoice(activity.lastTranslateLine);
    }
}
