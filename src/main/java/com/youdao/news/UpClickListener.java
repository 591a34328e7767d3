/*
 * Handles a tap on the up icon in a comment row. It asks CommentDataMan whether this comment is
 * already upped, then calls cancelUpComment or addUpComment. It passes a callback carrying the
 * row's icon, count text and Comment, which changes them when the request completes. Until then
 * the row stays as it was.
 */
package com.youdao.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.comment.CommentDataMan;

class UpClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final Comment comment;
    private final ImageView imageView;
    private final TextView zanTextView;

    UpClickListener(CommentAdapter adapter, Comment comment, ImageView imageView, TextView zanTextView) {
        this.adapter = adapter;
        this.comment = comment;
        this.imageView = imageView;
        this.zanTextView = zanTextView;
    }

    @Override
    public void onClick(View v) {
        // The state is looked up on each click rather than fixed when the row was bound, using the
        // comment id as a string.
        boolean ok = CommentDataMan.getDataMan().isUps(String.valueOf(this.comment.getId()));
        if (ok) {
            CommentDataMan.getDataMan()
                .cancelUpComment(String.valueOf(this.comment.getId()),
                    new UpCancelCallback(this, this.imageView, this.zanTextView, this.comment));
        } else {
            CommentDataMan.getDataMan()
                .addUpComment(String.valueOf(this.comment.getId()),
                    new UpAddCallback(this, this.imageView, this.zanTextView, this.comment));
        }
    }
}
