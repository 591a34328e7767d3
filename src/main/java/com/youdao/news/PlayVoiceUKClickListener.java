/*
 * Click handler that passes the activity's speakRUKUrl to playVoiceUK.
 */
package com.youdao.news;

import android.view.View;

class PlayVoiceUKClickListener implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;

    PlayVoiceUKClickListener(LocalNewsBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The URL is taken from the activity at click time rather than captured when the listener
        // was built.
        activity.playVoiceUK(activity.speakRUKUrl);
    }
}
