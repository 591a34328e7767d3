/*
 * On click, plays the pronunciation found at the reader's speakRUrl through playVoice.
 */
package com.youdao.news;

import android.view.View;

class SpeakRClickListener implements View.OnClickListener {
    final BookBrowserActivity activity;

    SpeakRClickListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playVoice(activity.speakRUrl);
    }
}
