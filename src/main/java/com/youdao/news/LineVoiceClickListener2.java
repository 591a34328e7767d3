/*
 * Plays the browser's lastTranslateLine through playLineVoice when clicked, reading the field at
 * that moment rather than when the listener was built.
 */
package com.youdao.news;

import android.view.View;

class LineVoiceClickListener2 implements View.OnClickListener {
    final LocalBookBrowserActivity owner;

    LineVoiceClickListener2(LocalBookBrowserActivity localbookbrowseractivity) {
        owner = localbookbrowseractivity;

    }

    @Override
    public void onClick(View v) {
        owner.playLineVoice(owner.lastTranslateLine);
    }

}
