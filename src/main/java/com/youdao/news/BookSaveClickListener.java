/*
 * Toggles a book's favorite state in AppDataStore when its row's save button is tapped and
 * switches that button's icon to match, without refreshing the whole list.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.data.Book;

class BookSaveClickListener implements
        android.view.View.OnClickListener {
    final BookAdapter adapter;
    private final Book book;
    /**
     * The row holder at bind time; BookAdapter makes a new listener per bind, so this holder's
     * button belongs to this book.
     */
    private final BookAdapter.ViewHolder holder;

    BookSaveClickListener(BookAdapter bookAdapter, Book book, final BookAdapter.ViewHolder holder) {
        this.adapter = bookAdapter;
        this.book = book;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The stored state, not the icon, picks the direction, so repeated taps alternate between
        // delete and save.
        if (AppDataStore.getInstance().hasFavoriteBook(book.getId())) {
            AppDataStore.getInstance().deleteFavoriteBook(book);
            holder.saveButton.setImageResource(R.drawable.save_no);
        } else {
            AppDataStore.getInstance().saveFavoriteBook(book);
            holder.saveButton.setImageResource(R.drawable.save);
        }
    }
}
