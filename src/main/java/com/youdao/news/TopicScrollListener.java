package com.youdao.news;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button once the first screen of rows has scrolled out of sight, and hides
 * it again at the top; TopicScrollTopClickListener uses it to jump back.
 */
class TopicScrollListener implements AbsListView.OnScrollListener {
    final TopicActivity activity;

    TopicScrollListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.topButton == null) {
            return;
        }
        if (visibleItemCount > 0 && firstVisibleItem >= visibleItemCount) {
            activity.topButton.setVisibility(View.VISIBLE);
        } else {
            activity.topButton.setVisibility(View.GONE);
        }
    }
}
