/*
 * Long-pressing a comment row opens a confirm dialog. Confirming hands the comment to
 * DeleteConfirmListener, which asks the activity to delete it.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.view.TitleSubtitleDialog;

class CommentLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final UserIndexActivity activity;

    CommentLongClickListener2(UserIndexActivity owner) {
        this.activity = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same two-row shift as the click listener. Returning false for a null item
        // leaves the press unconsumed; true consumes it.
        final Comment comment = activity.commentAdapter.getItem(position - 2);
        if (comment == null) {
            return false;
        } else {
            // 会持有activity
            TitleSubtitleDialog doalog = new TitleSubtitleDialog(activity, "删除评论", "你确定要删除此评论吗");
            doalog.setOpenListener(new DeleteConfirmListener(this, comment));
            doalog.show();
            return true;
        }
    }
}
