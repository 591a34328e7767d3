/*
 * Click handler that plays UK pronunciation audio from the activity's speakRUKUrl.
 */
package com.youdao.news;

import android.view.View;

class PlayVoiceUKAltListener implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;

    PlayVoiceUKAltListener(LocalNewsBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // speakRUKUrl is read on each click, so a listener set earlier still plays the latest URL.
        activity.playVoiceUK(activity.speakRUKUrl);
    }
}
