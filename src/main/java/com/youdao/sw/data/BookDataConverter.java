/*
 * Parses a response body into BookData with the shared Gson instance. Any exception during parsing
 * is swallowed and returns null, which DataConvertingListener then reports as a failure.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class BookDataConverter implements ResultConverter {
    final BookDataMan bookDataMan;

    BookDataConverter(BookDataMan bookDataMan) {
        this.bookDataMan = bookDataMan;
    }

    @Override
    public Object convert(String originalData) {
        Object result = null;
        try {
            result = GsonProvider.getInstance().getGson()
                    .fromJson(originalData, BookData.class);
        } catch (Exception e) {
            // ingore here
        }
        return result;
    }
}
