/*
 * Applies a completed cancellation of an up on a comment row. It sets the btn_like icon and the
 * plain colour, and subtracts one from the Comment's up count before showing it. On failure
 * nothing is changed.
 */
package com.youdao.news;

import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.login2.ResultCallback;

class UpCancelCallback implements ResultCallback {
    final UpClickListener parent;
    private final ImageView imageView;
    private final TextView textView;
    private final Comment comment;

    UpCancelCallback(UpClickListener parent, ImageView imageView, TextView textView, Comment comment) {
        this.parent = parent;
        this.imageView = imageView;
        this.textView = textView;
        this.comment = comment;
    }

    @Override
    public void onFail(Object arg0, String arg1) {
    }

    @Override
    public void onComplete(Object arg0, Object arg1) {
        this.imageView.setImageResource(R.drawable.btn_like);
        this.textView.setTextColor(0xffaaaaaa);
        // Updating the Comment itself keeps a rebind by CommentAdapter in step with the row; for
        // example, 5 becomes 4.
        this.comment.setUps(this.comment.getUps() - 1);
        this.textView.setText(String.valueOf(this.comment.getUps()));
    }
}
