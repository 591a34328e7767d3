/*
 * Plays the UK audio at the activity's speakRUKUrl on click. The field is read at click time, so
 * later changes to it are used.
 */
package com.youdao.news;

import android.view.View;

class PlayVoiceUKListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    PlayVoiceUKListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.playVoiceUK(activity.speakRUKUrl);
    }
}
