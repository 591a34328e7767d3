/*
 * Parses a topics response body into a TopicsList with the shared Gson instance. Only
 * JsonSyntaxException is caught and turned into null; any other runtime exception thrown during
 * parsing escapes convert.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class TopicsListConverter implements ResultConverter {
    final TopicDataMan topicDataMan;

    TopicsListConverter(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public Object convert(String originalData) {
        Object result = null;
        try {
            result = GsonProvider.getInstance().getGson()
                    .fromJson(originalData, TopicsList.class);
        } catch (JsonSyntaxException e) {
            // ingore here
        }
        return result;
    }
}
