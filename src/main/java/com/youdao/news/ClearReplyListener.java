/*
 * Clears the activity's replyComment before opening the input panel, unlike the reply menu option,
 * which sets it first.
 */
package com.youdao.news;

import android.view.View;

class ClearReplyListener implements View.OnClickListener {
    final CommentActivity activity;

    ClearReplyListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replyComment = null;
        activity.showInputPanel();
    }
}
