/*
 * Puts the books from a successful BookData response into BookDataMan's book cache. Null data or a
 * null book list is skipped, and failures are ignored.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;

class BookDataCacheCallback implements ResultCallback {
    final BookDataMan bookDataMan;

    BookDataCacheCallback(BookDataMan bookDataMan) {
        this.bookDataMan = bookDataMan;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {

    }

    @Override
    public void onComplete(Object tag, Object data) {
    	BookData booksList = (BookData) data;
    	if ((booksList != null) && (booksList.getDatas() != null)) {
    		// Goes through the static BookDataMan accessor, not the stored field.
    		BookDataMan.getBookDataMan().putCacheBook(booksList.getDatas());
    	}
    }
}
