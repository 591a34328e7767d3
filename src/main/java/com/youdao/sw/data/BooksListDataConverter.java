/*
 * Parses a response string into a BooksList with the shared Gson instance, returning null instead
 * of throwing when the JSON is malformed.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class BooksListDataConverter implements ResultConverter {
    @Override
    public Object convert(String result) {
        Object obj = null;
        try {
            // This Gson only maps fields marked with @Expose, because of how GsonProvider builds
            // it.
            obj = GsonProvider.getInstance().getGson().fromJson(result, BooksList.class);
        } catch (JsonSyntaxException ignored) {
        }
        return obj;
    }
    final BookDataMan bookDataMan;

    BooksListDataConverter(BookDataMan dataMan) {
        bookDataMan = dataMan;
    }
}
