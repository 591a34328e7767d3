/*
 * Returns "ok" for any favorite-news upload response, so conversion never yields null or a
 * failure.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class FavorNewsConverter implements ResultConverter {
    final TopicDataMan topicDataMan;

    FavorNewsConverter(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public Object convert(String originalData) {
        return "ok";
    }
}
