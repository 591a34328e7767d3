/*
 * Handles a tap on the up icon in a message row. It asks CommentDataMan whether the comment is
 * already upped, then calls cancelUpComment or addUpComment. It passes a callback holding this
 * row's icon, count text and Comment, and that callback updates all three when the request
 * completes. Nothing on screen changes until the callback runs.
 */
package com.youdao.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.comment.CommentDataMan;

class MsgUpClickListener implements View.OnClickListener {
    final CommentMsgAdapter adapter;
    private final Comment comment;
    private final ImageView imageView;
    private final TextView zanTextView;

    MsgUpClickListener(CommentMsgAdapter adapter, Comment comment, ImageView imageView, TextView zanTextView) {
        this.adapter = adapter;
        this.comment = comment;
        this.imageView = imageView;
        this.zanTextView = zanTextView;
    }

    @Override
    public void onClick(View v) {
        // The state is read on every click, not captured when the row was bound, so each tap acts
        // on the current record.
        boolean ok = CommentDataMan.getDataMan().isUps(String.valueOf(this.comment.getId()));
        if (ok) {
            // The id goes to CommentDataMan as a string, the same key the adapter uses to choose
            // the icon.
            CommentDataMan.getDataMan()
                .cancelUpComment(String.valueOf(this.comment.getId()),
                    new MsgUpCancelCallback(this, this.imageView, this.zanTextView, this.comment));
        } else {
            CommentDataMan.getDataMan()
                .addUpComment(String.valueOf(this.comment.getId()),
                    new MsgUpAddCallback(this, this.imageView, this.zanTextView, this.comment));
        }
    }
}
