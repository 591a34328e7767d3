/*
 * Parses a response body into a BooksList using the shared Gson instance. Only JsonSyntaxException
 * is swallowed and turned into a null result; any other runtime exception from Gson propagates to
 * the caller of convert.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class BookListParser implements ResultConverter {
    final BookDataMan bookDataMan;

    BookListParser(BookDataMan bookDataMan) {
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
