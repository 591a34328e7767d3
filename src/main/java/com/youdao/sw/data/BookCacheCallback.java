/*
 * On success, wraps the response data in a BookCacheTask and hands it to AsyncLoader.execute,
 * which rewrites the stored favorite books. Failures are ignored and nothing is reported back.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.AsyncLoader;

class BookCacheCallback implements ResultCallback {
    final BookDataMan bookDataMan;

    BookCacheCallback(BookDataMan bookDataMan) {
        this.bookDataMan = bookDataMan;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {

    }

    @Override
    public void onComplete(Object tag, Object data) {
        BookCacheTask handleFavorTopics = new BookCacheTask(this, data);
        AsyncLoader.execute(handleFavorTopics);
    }
}
