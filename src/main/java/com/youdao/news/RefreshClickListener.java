/*
 * Click handler that reloads the comment screen by calling the activity's refresh.
 */
package com.youdao.news;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CommentActivity activity;

    RefreshClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
