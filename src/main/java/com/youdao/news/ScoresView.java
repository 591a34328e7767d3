/*
 * Compound view that inflates five star images and shows a rating by filling stars up to a
 * one-based index. Each star gets a StarClickListener carrying its zero-based position.
 * enableInteraction and disableInteraction toggle the clickable flag.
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

public class ScoresView extends RelativeLayout {
    ImageView[] stars = new ImageView[5];

    int rating = 0;

    boolean clickable = true;

    public ScoresView(Context context) {
        super(context);
        initViews();
    }

    public ScoresView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @SuppressLint("NewApi")
    public ScoresView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, the layout becomes a child of this view, so the findViewById
        // calls below find the stars; clicks are bound only after all five are set.
        LayoutInflater.from(getContext()).inflate(R.layout.scores_view, this,
                true);
        stars[0] = (ImageView) findViewById(R.id.scores1);
        stars[1] = (ImageView) findViewById(R.id.scores2);
        stars[2] = (ImageView) findViewById(R.id.scores3);
        stars[3] = (ImageView) findViewById(R.id.scores4);
        stars[4] = (ImageView) findViewById(R.id.scores5);
        bindStarClicks();
    }

    public int getRating() {
        return rating;
    }

    public void enableInteraction() {
        clickable = true;
    }

    public void disableInteraction() {
        clickable = false;
    }

    /**
     * index is one-based: values outside 1..5 return with no change, so this method never sets
     * rating to 0. For example, 3 fills stars 0 to 2 and empties stars 3 and 4.
     */
    public void setRating(int index) {
        if (index - 1 >= stars.length)
            return;
        if (index - 1 < 0)
            return;
        int i = index - 1;
        while (i >= 0) {
            stars[i--].setImageResource(R.drawable.ic_starred);
        }
        for (i = index; i < stars.length; i++) {
            stars[i].setImageResource(R.drawable.btn_star);
        }
        this.rating = index;
    }

    private void bindStarClicks() {
        for (int i = 0; i < stars.length; i++) {
            stars[i].setOnClickListener(new StarClickListener(this, i));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        Bundle state = new Bundle();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(null);
        if (state != null) {
            Bundle bundle = (Bundle) state;
        }
    }
}
