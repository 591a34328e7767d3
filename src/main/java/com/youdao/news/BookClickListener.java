/*
 * Click handler for one book cover in the mall list; it opens that book's detail screen, using the
 * adapter's context as the Activity.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.Book;

class BookClickListener implements View.OnClickListener {
	final BookMallAdapter adapter;
   private final Book book;

   BookClickListener(BookMallAdapter adapter, Book book) {
		this.adapter = adapter;
      this.book = book;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openBookDetailWith((Activity)(adapter.getContext()), book);
	}
}
