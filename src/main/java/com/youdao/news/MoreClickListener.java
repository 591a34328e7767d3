/*
 * Shows the detail activity's more-options view anchored at the view given at construction, not
 * the clicked view, with zero offsets.
 */
package com.youdao.news;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final DetailNewsActivity activity;
    private final View anchorView;

    MoreClickListener(DetailNewsActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        this.activity.showMore(this.anchorView, 0, 0, 0);
    }
}
