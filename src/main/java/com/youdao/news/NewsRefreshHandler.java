/*
 * Finishes a NewsFragment refresh on the thread whose looper this handler uses: the adapter is
 * told the data changed, the refresh time is stamped and the pull-to-refresh indicator stops.
 * showNews sends it an empty message after changing the list.
 */
package com.youdao.news;

import android.os.Handler;
import android.os.Message;

import com.youdao.sw.util.TimeFormatter;

class NewsRefreshHandler extends Handler {
    final NewsFragment fragment;

    NewsRefreshHandler(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.setRefreshTime(TimeFormatter.formatNow());
        fragment.listView.stopRefresh();
    }
}
