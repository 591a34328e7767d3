/*
 * Click handler that plays the audio at the activity's speakRUrl.
 */
package com.youdao.news;

import android.view.View;

class PlayVoiceAltListener implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;

    PlayVoiceAltListener(LocalNewsBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // speakRUrl is read when the click happens, so later updates to the field take effect
        // without a new listener.
        activity.playVoice(activity.speakRUrl);
    }
}
