/*
 * Converts a response body into a BooksList with the shared Gson. A JsonSyntaxException gives
 * null, which DataConvertingListener reports as a failure; other runtime exceptions are not caught
 * and reach the caller.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class BookListSafeConverter implements ResultConverter {
    final BookDataMan bookDataMan;

    BookListSafeConverter(BookDataMan bookDataMan) {
        this.bookDataMan = bookDataMan;
    }

    @Override
    public Object convert(String originalData) {
        Object result = null;
        try {
            result = GsonProvider.getInstance().getGson()
                    .fromJson(originalData, BooksList.class);
        } catch (JsonSyntaxException e) {
            // ignore here
        }
        return result;
    }
}
