/*
 * Replaces the stored favorite books with the books in a BooksList response when run by
 * AsyncLoader.
 */
package com.youdao.sw.data;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.util.AsyncLoader;

import java.util.List;

class BookCacheTask implements AsyncLoader.ThreadTaskCallback { 
	final BookCacheCallback syncCallback;

	private final Object data;

	BookCacheTask(BookCacheCallback syncCallback, Object data) {
		this.syncCallback = syncCallback;
		this.data = data;
	}

	@Override
	public void run() {
		// Data must be a BooksList, or the cast throws.
		BooksList bookData = (BooksList) data;
		List<Book> newLists = bookData.getDatas();

		// Deleting first keeps books that are absent from the new list out of the store, instead
		// of merging them with the old rows.
		AppDataStore.getInstance().deleteAllFavoriteBooks();
		for (Book book : newLists) {
			AppDataStore.getInstance().saveFavoriteBook(book);
		}
	}
}
