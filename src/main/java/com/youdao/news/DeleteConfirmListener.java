/*
 * Runs when the delete dialog is confirmed. It reaches the activity through the long-click
 * listener and asks it to delete the captured comment by id.
 */
package com.youdao.news;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.view.TitleSubtitleDialog;

class DeleteConfirmListener implements TitleSubtitleDialog.DialogActionListener {
    final CommentLongClickListener2 parent;
    private final Comment comment;

    DeleteConfirmListener(CommentLongClickListener2 parent, Comment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onAction() {
        parent.activity.deleteComment2(comment.getId());
    }
}
