/*
 * Handles taps in a user's comment list. A news comment opens that article by its numeric target
 * id. A book comment opens the book's detail page, but only when it converts to a book.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.data.Book;

class CommentClickListener implements AdapterView.OnItemClickListener {
    final UserIndexActivity activity;

    CommentClickListener(UserIndexActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run two ahead of adapter indexes, so position 2 reads comment 0. A null
        // item does nothing.
        Comment comment = activity.commentAdapter.getItem(position - 2);
        if (comment != null) {
            if (comment.newsComment()) {
                DetailNewsActivity.openById(Long.parseLong(comment.getTargetId()), activity);
            } else if (comment.bookComment()) {
                Book book = comment.toBook();
                if (book != null) {
                    IntentNavigator.openBookDetailWith(activity, book);
                }
            }
        }
    }
}
