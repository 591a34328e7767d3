/*
 * Shows the detail activity's share view anchored at the view given at construction, with zero
 * offsets.
 */
package com.youdao.news;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final DetailNewsActivity activity;
    private final View anchorView;

    ShareClickListener(DetailNewsActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        this.activity.showShare(this.anchorView, 0, 0, 0);
    }
}
