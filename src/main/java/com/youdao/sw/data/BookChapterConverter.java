/*
 * Parses a chapter response body into BookChapterData with the shared Gson instance. Any exception
 * yields null, which DataConvertingListener reports to its callback as the failure "result is
 * null".
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class BookChapterConverter implements ResultConverter {
    final BookDataMan bookDataMan;

    BookChapterConverter(BookDataMan bookDataMan) {
        this.bookDataMan = bookDataMan;
    }

    @Override
    public Object convert(String originalData) {
        Object result = null;
        try {
            result = GsonProvider.getInstance().getGson()
                    .fromJson(originalData, BookChapterData.class);
        } catch (Exception e) {
            // ingore here
        }
        return result;
    }
}
