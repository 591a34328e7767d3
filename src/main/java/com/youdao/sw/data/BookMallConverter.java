/*
 * Parses a book-mall response body into a BookMall object with the shared Gson instance. Any
 * exception returns null, which DataConvertingListener reports as the "result is null" failure.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class BookMallConverter implements ResultConverter {
    final BookDataMan bookDataMan;

    BookMallConverter(BookDataMan bookDataMan) {
        this.bookDataMan = bookDataMan;
    }

    @Override
    public Object convert(String originalData) {
        Object result = null;
        try {
            result = GsonProvider.getInstance().getGson()
                    .fromJson(originalData, BookMall.class);
        } catch (Exception e) {
            // ignore here
        }
        return result;
    }
}
