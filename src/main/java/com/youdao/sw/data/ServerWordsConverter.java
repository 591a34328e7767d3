/*
 * Parses a response body into a ServerWordsList with the shared Gson instance. A
 * JsonSyntaxException is swallowed and returns null, which DataConvertingListener reports as a
 * failure; other runtime exceptions from Gson are not caught.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class ServerWordsConverter implements ResultConverter {
    final WordBookDataMan wordBookDataMan;

    ServerWordsConverter(WordBookDataMan wordBookDataMan) {
        this.wordBookDataMan = wordBookDataMan;
    }

    @Override
    public Object convert(String originalData) {
        Object result = null;
        try {
            result = GsonProvider.getInstance().getGson()
                    .fromJson(originalData, ServerWordsList.class);
        } catch (JsonSyntaxException e) {
            // ingore here
        }
        return result;
    }
}
