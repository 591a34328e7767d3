/*
 * On click, plays the voice for the line last translated in the reader by passing
 * lastTranslateLine to playLineVoice.
 */
package com.youdao.news;

import android.view.View;

class LineVoiceClickListener implements View.OnClickListener {
    final BookBrowserActivity activity;

    LineVoiceClickListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playLineVoice(activity.lastTranslateLine);
    }
}
