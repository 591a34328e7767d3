/*
 * Click handler that passes the activity's speakRUrl to playVoice.
 */
package com.youdao.news;

import android.view.View;

class PlayVoiceClickListener3 implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;

    PlayVoiceClickListener3(LocalNewsBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The URL field is read per click, so the listener always uses the activity's current
        // value.
        activity.playVoice(activity.speakRUrl);
    }
}
