/*
 * Returns the fixed string "ok" for any favorite-topics response, so conversion never yields null.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class FavorTopicsConverter implements ResultConverter {
    final TopicDataMan topicDataMan;

    FavorTopicsConverter(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public Object convert(String originalData) {
        return "ok";
    }
}
