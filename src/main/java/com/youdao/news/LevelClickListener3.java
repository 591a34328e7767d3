/*
 * Click handler that opens the topic guide screen from LevelActivity through IntentNavigator.
 */
package com.youdao.news;

import android.view.View;

class LevelClickListener3 implements View.OnClickListener {

    final LevelActivity owner;

    LevelClickListener3(LevelActivity levelActivity) {
        owner = levelActivity;

    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openTopicGuide(owner);
    }
}
