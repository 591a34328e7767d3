/*
 * Offers copy and reply options on a long-pressed comment and hands the choice to
 * CommentMenuListener.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.view.OperateListDialog;

import java.util.ArrayList;
import java.util.List;

class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final CommentActivity activity;

    CommentLongClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has a header row, so shift the position by one
        int index = position - 1;
        // The bounds check turns away the header row (position 0 gives -1) and any position past
        // the last comment.
        if (index >= 0 && index < activity.comments.size()) {
            Comment comment = activity.comments.get(index);
            if (comment != null) {
                List<String> options = new ArrayList<String>();
                // Option order matters: CommentMenuListener treats index 0 as copy and index 1 as
                // reply.
                options.add("复制");
                options.add("回复");
                OperateListDialog dialog = new OperateListDialog(activity, options);
                dialog.setSelectListener(new CommentMenuListener(this, comment));

                dialog.show();
                
                // Returning true marks the long press as consumed; false lets it through when no
                // comment matched.
                return true;
            }
        }
        
        return false;
    }
}
