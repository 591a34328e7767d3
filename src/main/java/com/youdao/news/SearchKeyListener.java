package com.youdao.news;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final QueryBookActivity activity;

    SearchKeyListener(QueryBookActivity queryBookActivity) {
        this.activity = queryBookActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Matches Enter on key up only. Returning false leaves the event to other
        // handlers.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

            activity.search();
        }
        return false;
    }
}
