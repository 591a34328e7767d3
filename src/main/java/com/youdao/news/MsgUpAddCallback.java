/*
 * Applies a completed up on a message row. It switches the icon to btn_liked, sets the liked
 * colour, and raises the Comment's up count by one before showing it. On failure nothing changes,
 * so the row keeps its previous look.
 */
package com.youdao.news;

import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.login2.ResultCallback;

class MsgUpAddCallback implements ResultCallback {
    final MsgUpClickListener parent;
    private final ImageView imageView;
    private final TextView textView;
    private final Comment comment;

    MsgUpAddCallback(MsgUpClickListener parent, ImageView imageView, TextView textView, Comment comment) {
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
        this.imageView.setImageResource(R.drawable.btn_liked);
        this.textView.setTextColor(0xff14bd8d);
        // The count is changed on the shared Comment so a later rebind by CommentMsgAdapter shows
        // the same number; for example, 4 becomes 5.
        this.comment.setUps(this.comment.getUps() + 1);
        this.textView.setText(String.valueOf(this.comment.getUps()));
    }
}
