/*
 * Parses the picked text as an integer level and stores it in SystemDataMan before calling
 * onLevelChanged, so the guide activity sees the new level when it reacts.
 */
package com.youdao.news;

import com.youdao.sw.data.SystemDataMan;

class LevelGuidePickerListener implements PickerView.OnItemSelectedListener {

    final LevelGuideActivity owner;

    LevelGuidePickerListener(LevelGuideActivity levelGuideActivity) {
        owner = levelGuideActivity;

    }

    @Override
    public void onItemSelected(String text) {
        int level = Integer.parseInt(text);

        SystemDataMan.getSystemDataMan().setLevel(level);

        owner.onLevelChanged();
    }
}
