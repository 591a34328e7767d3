package com.youdao.news;

import android.widget.AbsListView;

/**
 * Loads the next page when the list comes to rest with its last row in sight.
 */
class NewsListScrollListener implements AbsListView.OnScrollListener {
    final NewsFragment fragment;

    NewsListScrollListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            fragment.loadMoreNews();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
