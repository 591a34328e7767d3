/*
 * Click handler that passes the browser's lastTranslateLine to playLineVoice; the line is read at
 * click time, so the most recent translation plays.
 */
package com.youdao.news;

import android.view.View;

class LineVoiceButtonListener implements View.OnClickListener {
    final LocalBookBrowserActivity owner;

    LineVoiceButtonListener(LocalBookBrowserActivity localbookbrowseractivity) {
        owner = localbookbrowseractivity;

    }

    @Override
    public void onClick(View v) {
        owner.playLineVoice(owner.lastTranslateLine);
    }
}
