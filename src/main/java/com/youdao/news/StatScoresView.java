/*
 * Five-star rating view that inflates its own layout and shows a score from 0 to 10 as full and
 * half stars beside a text label. Each constructor sets the score to 0, turns interaction on and
 * makes a five-slot star array before initViews fills the slots from the layout. setScores always
 * updates the text but ignores out-of-range scores; otherwise it redraws the stars and stores the
 * score. Saved state is an empty Bundle, so nothing is restored on recreation.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StatScoresView extends RelativeLayout {

    /**
     * Slot i holds the view with id scores(i+1); setScores relies on exactly five slots.
     */
    private ImageView stars[];
    private TextView totalText;
    private int score;
    private boolean clickable;

    public StatScoresView(Context context) {
        super(context);
        score = 0;
        clickable = true;
        stars = new ImageView[5];
        initViews();
    }

    public StatScoresView(Context context, AttributeSet attrs) {
        super(context, attrs);
        score = 0;
        clickable = true;
        stars = new ImageView[5];
        initViews();
    }

    @SuppressLint("NewApi")
    public StatScoresView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        score = 0;
        clickable = true;
        stars = new ImageView[5];
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.stat_scores_view, this, true);
        stars[0] = (ImageView) findViewById(R.id.scores1);
        stars[1] = (ImageView) findViewById(R.id.scores2);
        stars[2] = (ImageView) findViewById(R.id.scores3);
        stars[3] = (ImageView) findViewById(R.id.scores4);
        stars[4] = (ImageView) findViewById(R.id.scores5);
        totalText = (TextView) findViewById(R.id.totalScoresText);
    }

    public int getScore() {
        return score;
    }

    public void enableInteraction() {
        clickable = true;
    }

    public void disableInteraction() {
        clickable = false;
    }

    /**
     * The text is set before the range check, so an invalid score still changes the label but
     * leaves the stars and the stored score as they were.
     */
    public void setScores(int score, String scoresString) {
        totalText.setText(scoresString);
        if (score < 0 || score > 10) {
            return;
        }

        // clear the icon
        for (int i = 0; i < stars.length; ++i) {
            stars[i].setImageResource(R.drawable.btn_star);
        }


        // Each star is worth 2 points. Score 7 gives fullCnt 3 and halfCnt 1: stars 0 to 2 are
        // full, star 3 is half and star 4 is empty. Score 10 gives five full stars and no half.
        int fullCnt = score / 2;

        for (int i = fullCnt - 1; i >= 0; --i) {
            stars[i].setImageResource(R.drawable.ic_starred);
        }

        // Starts after index fullCnt, leaving that slot for the half-star step below.
        for (int i = fullCnt + 1; i < stars.length; ++i) {
            stars[i].setImageResource(R.drawable.btn_star);
        }

        // fill half
        int halfCnt = score % 2;
        // The fullCnt < 5 check guards the index; at score 10, fullCnt is 5 and halfCnt is 0.
        if (fullCnt < stars.length && (halfCnt == 1)) {
            stars[fullCnt].setImageResource(R.drawable.ic_star_half);
        }

        this.score = score;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        Bundle state = new Bundle();
        return state;
    }

    /**
     * Nothing is read from the saved Bundle, so a recreated view shows score 0 until setScores is
     * called again.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(null);

        if (state != null) {
            Bundle bundle = (Bundle) state;
        }
    }

}
