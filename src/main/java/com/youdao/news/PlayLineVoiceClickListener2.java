/*
 * Click handler that asks the activity to play the voice for its last translated line.
 */
package com.youdao.news;

import android.view.View;

class PlayLineVoiceClickListener2 implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;

    PlayLineVoiceClickListener2(LocalNewsBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The line is looked up on each click, so it follows whatever the activity last stored in
        // lastTranslateLine.
        activity.playLineVoice(activity.lastTranslateLine);
    }
}
