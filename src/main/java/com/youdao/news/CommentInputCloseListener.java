/*
 * Fully closes the comment input: it hides the panel and its background, hides the soft keyboard
 * using the edit field's window token, and drops replyComment.
 */
package com.youdao.news;

import android.view.View;

class CommentInputCloseListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentInputCloseListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputPanel.setVisibility(View.GONE);
        activity.inputBackground.setVisibility(View.GONE);
        activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
        activity.replyComment = null;
    }
}
