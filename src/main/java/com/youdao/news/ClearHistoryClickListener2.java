/*
 * Deletes every saved book search keyword through HistoryDataMan and then has QueryBookActivity
 * redraw its history.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.HistoryDataMan;

class ClearHistoryClickListener2 implements View.OnClickListener {
    final QueryBookActivity activity;

    ClearHistoryClickListener2(QueryBookActivity queryBookActivity) {
        this.activity = queryBookActivity;
    }

    @Override
    public void onClick(View v) {
        HistoryDataMan.getHistoryDataMan().clearHistoryBookQueryKeyword();
        // Runs after the clear so the redraw reads the emptied store.
        activity.refreshHistory();
    }
}
