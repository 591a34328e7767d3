/*
 * Deserializes a word-sync response into a ServerWordsList using the shared Gson. Only
 * JsonSyntaxException is caught and mapped to null, which becomes a "result is null" failure
 * downstream; any other exception propagates out of convert.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class ServerWordsSyncConverter implements ResultConverter {
    final WordBookDataMan wordBookDataMan;

    ServerWordsSyncConverter(WordBookDataMan wordBookDataMan) {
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
