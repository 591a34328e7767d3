/*
 * Acts on the option picked from a comment's long-press menu. Index 0 copies the comment text to
 * the clipboard, and index 1 makes the comment the reply target and opens the input panel; other
 * indexes do nothing.
 */
package com.youdao.news;

import android.content.Context;
import android.text.ClipboardManager;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.view.OperateListDialog;

class CommentMenuListener implements OperateListDialog.ItemSelectListener {
    final CommentLongClickListener parent;
    private final Comment comment;

    CommentMenuListener(CommentLongClickListener parent, Comment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onItemSelected(int selectIndex, String title) {
        if(selectIndex == 0) {
            try {
                // Any exception is swallowed, so the toast shows only when setText returned
                // normally.
                ClipboardManager manager = (ClipboardManager) parent.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(comment.getContent());
                ToastUtil.show("已复制到剪切板");
            } catch (Exception e) {
                // ignore
            }
        } else if(selectIndex == 1) {    
            parent.activity.replyComment = comment;
            parent.activity.showInputPanel();
        }
    }
}
