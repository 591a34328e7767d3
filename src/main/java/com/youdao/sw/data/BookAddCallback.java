/*
 * Saves each book from a fetched BooksList as a favorite, counts how many saves the store reports
 * as successful, and passes that count on to the wrapped callback. Failures are ignored.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.database.AppDataStore;

import java.util.List;

class BookAddCallback implements ResultCallback {
	final BookDataMan bookDataMan;

	private final ResultCallback callback;
	
	BookAddCallback(BookDataMan bookDataMan, ResultCallback callback) {
		this.bookDataMan = bookDataMan;
		this.callback = callback;
	}

	@Override
	public void onFail(Object tag, String errorMsg) {

	}

	@Override
	public void onComplete(Object tag, Object data) {
		List<Book> newLists = ((BooksList) data).getDatas();
		int count = 0;
		for (Book book : newLists) {
			if (AppDataStore.getInstance().saveFavoriteBook(book)) {
				count++;
			}
		}
		// Callback fires only if at least one save returned true: 3 books with 2 accepted gives
		// onComplete(2, data), and 0 accepted gives no call.
		if (count > 0 && callback != null) {
			callback.onComplete(count, data);
		}
	}

}
