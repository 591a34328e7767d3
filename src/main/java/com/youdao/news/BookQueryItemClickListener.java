/*
 * Opens the detail screen for the book whose row was tapped in QueryBookActivity's result list.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.Book;

class BookQueryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final QueryBookActivity activity;
    BookQueryItemClickListener(QueryBookActivity queryBookActivity) {
        this.activity = queryBookActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions run one ahead of adapter indexes, so tapping position 1 opens item 0.
        final Book book = activity.resultAdapter.getItem(position - 1);
        if (book != null) {
            IntentNavigator.openBookDetailWith(activity, book);
        }
    }
}
