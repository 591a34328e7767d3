/*
 * Passes the activity's wordReviewCheckBox to toggleWordReview on click, reading the field at
 * click time.
 */
package com.youdao.news;

import android.view.View;

class WordReviewToggleListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    WordReviewToggleListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.toggleWordReview(activity.wordReviewCheckBox);
    }
}
