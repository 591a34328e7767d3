/*
 * Turns a response body into a BooksList with the shared Gson instance. A JsonSyntaxException is
 * swallowed and returns null; any other exception thrown by Gson is not caught and propagates out
 * of convert.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class BooksConverter implements ResultConverter {
    final BookDataMan bookDataMan;

    BooksConverter(BookDataMan bookDataMan) {
        this.bookDataMan = bookDataMan;
    }

    @Override
    public Object convert(String originalData) {
        Object result = null;
        try {
            result = GsonProvider.getInstance().getGson()
                    .fromJson(originalData, BooksList.class);
        } catch (JsonSyntaxException e) {
            // ingore here
        }
        return result;
    }
}
