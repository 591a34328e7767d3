/*
 * Handles the reply to a book-caching request: on success it stores the returned book data in the
 * shared BookDataMan cache and then passes the target book to
 * bookDownloadDataMan.cacheAllBookChapters; on failure it only shows a toast.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class BookCacheCallback2 implements ResultCallback {
    @Override
    public void onFail(Object data, String msg) {
        ToastUtil.show("缓存图书失败");
    }

    @Override
    public void onComplete(Object data, Object obj) {
        BookData bookData = (BookData) obj;
        if (bookData != null && bookData.getDatas() != null) {
            BookDataMan.getBookDataMan().putCacheBook(bookData.getDatas());
        } else {
            return;
        }
        // Reached only after the data was stored, because a null result or null payload returns
        // early and starts no chapter caching.
        bookDownloadDataMan.cacheAllBookChapters(book);
    }


    final BookDownloadDataMan bookDownloadDataMan;
    private final Book book;

    BookCacheCallback2(BookDownloadDataMan downloadDataMan, Book targetBook) {
        bookDownloadDataMan = downloadDataMan;
        book = targetBook;
    }
}
