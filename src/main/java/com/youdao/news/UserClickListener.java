package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.comment.Comment;

/**
 * Opens the author's user page from a comment row, using the adapter's context as the Activity.
 */
class UserClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final Comment comment;

    UserClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes CommentAdapter was created with an Activity context.
        Activity a = (Activity) this.adapter.getContext();
        IntentNavigator.openUserIndex(a, String.valueOf(this.comment.getUserInfo().getId()));
    }
}
