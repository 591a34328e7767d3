/*
 * Applies a completed cancellation of an up on a message row. It sets the btn_like icon and the
 * plain colour, and lowers the Comment's up count by one before displaying it. A failed request
 * leaves the row untouched.
 */
package com.youdao.news;

import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.login2.ResultCallback;

class MsgUpCancelCallback implements ResultCallback {
    final MsgUpClickListener parent;
    private final ImageView imageView;
    private final TextView textView;
    private final Comment comment;

    MsgUpCancelCallback(MsgUpClickListener parent, ImageView imageView, TextView textView, Comment comment) {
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
        // Changing the Comment itself keeps the number right when the adapter binds this row
        // again; for example, 5 becomes 4.
        this.comment.setUps(this.comment.getUps() - 1);
        this.textView.setText(String.valueOf(this.comment.getUps()));
    }
}
