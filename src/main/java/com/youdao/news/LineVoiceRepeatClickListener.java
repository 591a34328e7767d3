/*
 * On click, the repeat button plays the last translated line's voice again through playLineVoice,
 * the same as LineVoiceClickListener.
 */
package com.youdao.news;

import android.view.View;

class LineVoiceRepeatClickListener implements View.OnClickListener {
    final BookBrowserActivity activity;

    LineVoiceRepeatClickListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playLineVoice(activity.lastTranslateLine);
    }
}
