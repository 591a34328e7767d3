/*
 * Click handler that plays the audio for the activity's last translated line.
 */
package com.youdao.news;

import android.view.View;

class PlayLineVoiceAltListener implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;

    PlayLineVoiceAltListener(LocalNewsBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // lastTranslateLine is read at click time, so the most recent line is played, not the one
        // current when the listener was made.
        activity.playLineVoice(activity.lastTranslateLine);
    }
}
