/*
 * On click, plays the pronunciation found at the reader's speakRUKUrl through playVoiceUK.
 */
package com.youdao.news;

import android.view.View;

class SpeakUKClickListener implements View.OnClickListener {
    final BookBrowserActivity activity;

    SpeakUKClickListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playVoiceUK(activity.speakRUKUrl);
    }
}
