package com.youdao.news;

import android.os.Bundle;
import android.widget.TextView;

import com.youdao.sw.data.TopicDataMan;

/**
 * Sets the English level from the settings or the profile: a wheel of the guide's levels. Each
 * pick is stored by LevelPickerListener and sent to the server; the topic button opens the topic
 * guide.
 */
public class LevelActivity extends SwActivity {
    private TextView levelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_setting_page);
        levelText = (TextView) findViewById(R.id.levelText);
        PickerView levelPicker = (PickerView) findViewById(R.id.levelPicker);
        levelPicker.setItems(LevelGuideActivity.levelItems(LevelGuideActivity.currentLevel()));
        levelPicker.setOnItemSelectedListener(new LevelPickerListener(this));
        findViewById(R.id.levelTopicBtn).setOnClickListener(new LevelClickListener3(this));
        levelText.setText("Level " + LevelGuideActivity.currentLevel());
    }

    /**
     * Called after the picker stored a new level.
     */
    public void onLevelChanged() {
        int level = LevelGuideActivity.currentLevel();
        levelText.setText("Level " + level);
        TopicDataMan.getTopicDataMan().transferLevel(level, new LevelCallbackListener(this));
    }
}
