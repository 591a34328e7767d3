/*
 * Click handler that opens the topic guide screen from LevelGuideActivity by calling
 * IntentNavigator.
 */
package com.youdao.news;

import android.view.View;

class LevelGuideClickListener implements View.OnClickListener {

    final LevelGuideActivity owner;

    LevelGuideClickListener(LevelGuideActivity levelGuideActivity) {
        owner = levelGuideActivity;

    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openTopicGuide(owner);
    }
}
