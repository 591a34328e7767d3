package com.youdao.news;

import android.os.Bundle;
import android.widget.TextView;

import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TopicDataMan;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run level guide, between the what's-new pages and the topic guide: a wheel of levels 0
 * to 5, each shown with sample words. The chosen level is stored at once by
 * LevelGuidePickerListener and sent to the server when the user moves on. The topic guide
 * finishes this screen through the static instance once onboarding is done.
 */
public class LevelGuideActivity extends SwNoCloseActivity {
    static final int LEVEL_COUNT = 6;

    public static LevelGuideActivity instance = null;

    private PickerView levelPicker;
    private TextView levelText;
    /**
     * The level last sent to the server, or -1 before the first send.
     */
    private int sentLevel = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_guide_page);
        instance = this;
        levelPicker = (PickerView) findViewById(R.id.levelPicker);
        levelText = (TextView) findViewById(R.id.levelGuideText);
        levelPicker.setItems(levelItems(currentLevel()));
        levelPicker.setOnItemSelectedListener(new LevelGuidePickerListener(this));
        findViewById(R.id.levelNextBtn).setOnClickListener(new LevelGuideClickListener(this));
        onLevelChanged();
    }

    /**
     * The stored level, an index of SystemDataMan's levels, kept within 0 to LEVEL_COUNT - 1.
     */
    static int currentLevel() {
        int level = SystemDataMan.getSystemDataMan().getLevel();
        return Math.max(0, Math.min(LEVEL_COUNT - 1, level));
    }

    /**
     * Levels "0" to "5" turned so that the given level sits in the middle slot, which PickerView
     * shows as selected: level 5 gives 2, 3, 4, 5, 0, 1.
     */
    static List<String> levelItems(int level) {
        List<String> items = new ArrayList<String>();
        int middle = LEVEL_COUNT / 2;
        for (int i = 0; i < LEVEL_COUNT; i++) {
            int value = ((level - middle + i) % LEVEL_COUNT + LEVEL_COUNT) % LEVEL_COUNT;
            items.add(String.valueOf(value));
        }
        return items;
    }

    /**
     * Called after the picker stored a new level.
     */
    public void onLevelChanged() {
        levelText.setText("Level " + currentLevel());
    }

    /**
     * Leaving for the topic guide (or closing) sends the level shown, whether picked or kept, once
     * per change.
     */
    @Override
    protected void onPause() {
        super.onPause();
        int level = currentLevel();
        if (level != sentLevel) {
            sentLevel = level;
            TopicDataMan.getTopicDataMan().transferLevel(level, new LevelGuideCallbackListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
