/*
 * Lets the user pick one of eleven scores, from 10 down to 0, from rows that each hold a radio
 * button, and submits the choice through TopicDataMan. onCreate builds lookups from each row id to
 * its radio id and score, then attaches a listener to each radio. toSelect checks the chosen
 * radio, unchecks the others and records selectedScore. sendFeedback refuses to send while no
 * score is chosen or no network is available.
 */
package com.youdao.news;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ScoresActivity extends SwActivity {

    /**
     * Maps a row id to its radio id; its key set is the set of rows that toSelect walks.
     */
    Map<Integer, Integer> pToRadioId = new HashMap<Integer, Integer>();

    Map<Integer, Integer> scoreByViewId = new HashMap<Integer, Integer>();

    /**
     * Radio buttons by radio id, filled lazily by findRadio so each findViewById lookup happens
     * once.
     */
    Map<Integer, RadioButton> radioCache = new HashMap<Integer, RadioButton>();

    /**
     * Each pair is {row id, radio id}; position i scores 10 - i, so the first row is worth 10 and
     * the eleventh 0.
     */
    int[][] scoreIdPairs = {{R.id.scores_p1, R.id.scores_r1},
            {R.id.scores_p2, R.id.scores_r2}, {R.id.scores_p3, R.id.scores_r3},
            {R.id.scores_p4, R.id.scores_r4}, {R.id.scores_p5, R.id.scores_r5},
            {R.id.scores_p6, R.id.scores_r6}, {R.id.scores_p7, R.id.scores_r7},
            {R.id.scores_p8, R.id.scores_r8}, {R.id.scores_p9, R.id.scores_r9},
            {R.id.scores_p10, R.id.scores_r10},
            {R.id.scores_p11, R.id.scores_r11}};

    /**
     * -1 means no choice yet, and sendFeedback rejects it.
     */
    public int selectedScore = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scores);

		/*
         * 去除5.0及以上系统自带的阴影实现未有阴影功能
		 */
        View shadow = findViewById(R.id.title_dividerline);
        if (android.os.Build.VERSION.SDK_INT < 21) {
            shadow.setVisibility(View.VISIBLE);
        } else {
            shadow.setVisibility(View.GONE);
        }

        for (int i = 0; i < scoreIdPairs.length; i++) {
            // The row's entry must be in pToRadioId before findRadio is called for it below, or
            // the lookup returns null.
            pToRadioId.put(scoreIdPairs[i][0], scoreIdPairs[i][1]);
            scoreByViewId.put(scoreIdPairs[i][0], 10 - i);
            RadioButton button = findRadio(scoreIdPairs[i][0]);
            View view = findViewById(scoreIdPairs[i][0]);
            // The listener is attached to the radio but is given the row view.
            button.setOnClickListener(new ScoresSelectClickListener(this, view));
        }
    }

    /**
     * Expects a row id. For example, the third row sets selectedScore to 8. Every other mapped
     * radio is then unchecked so only one stays checked.
     */
    public void toSelect(View view) {
        int id = view.getId();
        RadioButton solid = findRadio(id);
        solid.setChecked(true);
        Integer score = scoreByViewId.get(id);
        if (score != null) {
            selectedScore = score;
        }
        for (Integer key : pToRadioId.keySet()) {
            RadioButton other = findRadio(key);
            if (other != null && other != solid) {
                other.setChecked(false);
            }
        }
    }

    /**
     * Returns null for any id that is not a row key in pToRadioId.
     */
    private RadioButton findRadio(int pId) {
        RadioButton button = null;
        Integer radioId = pToRadioId.get(pId);
        if (radioId != null) {
            button = radioCache.get(radioId);
            if (button == null) {
                button = (RadioButton) findViewById(radioId);
                radioCache.put(radioId, button);
            }
        }
        return button;
    }

    public void sendFeedback(View v) {
        if (selectedScore == -1) {
            ToastUtil.show("请选择分数");
            return;
        }
        // The score check comes first, so a missing choice is reported even when offline.
        if (!NetworkUtil2
                .isNetworkAvailable(SwApplication.getInstance())) {
            ToastUtil.show("网络不给力");
            return;
        }
        TopicDataMan.getTopicDataMan().transferScores(selectedScore,
                new ScoreSubmitCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
