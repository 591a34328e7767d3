/*
 * Plays the audio at the browser's speakRUKUrl through playVoiceUK when clicked; the field is read
 * at that moment rather than when the listener was created.
 */
package com.youdao.news;

import android.view.View;

class UKVoiceClickListener implements View.OnClickListener {
    final LocalBookBrowserActivity owner;

    UKVoiceClickListener(LocalBookBrowserActivity localbookbrowseractivity) {
        owner = localbookbrowseractivity;

    }

    @Override
    public void onClick(View v) {
        owner.playVoiceUK(owner.speakRUKUrl);
    }

}
