/*
 * Deserializes a response body into BookMall using the shared Gson. Every exception is caught and
 * yields null, so DataConvertingListener reports malformed data to the callback as a failure
 * rather than throwing.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class BookMallLenientConverter implements ResultConverter {
    final BookDataMan bookDataMan;

    BookMallLenientConverter(BookDataMan bookDataMan) {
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
