/*
 * Deserializes a response body into a BooksList via the shared Gson instance. Only
 * JsonSyntaxException is caught and mapped to null; any other exception escapes convert and
 * reaches the code that invoked it.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class BookListStrictConverter implements ResultConverter {
    final BookDataMan bookDataMan;

    BookListStrictConverter(BookDataMan bookDataMan) {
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
