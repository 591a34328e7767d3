/*
 * Click handler that plays the browser's speakRUrl audio through playVoice, using the URL stored
 * at the time of the click.
 */
package com.youdao.news;

import android.view.View;

class VoiceClickListener implements View.OnClickListener {
    final LocalBookBrowserActivity owner;

    VoiceClickListener(LocalBookBrowserActivity localbookbrowseractivity) {
        owner = localbookbrowseractivity;

    }

    @Override
    public void onClick(View v) {
        owner.playVoice(owner.speakRUrl);
    }
}
