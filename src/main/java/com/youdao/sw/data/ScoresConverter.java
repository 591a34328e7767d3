/*
 * Maps any scores upload response to the fixed string "ok", so conversion never yields null.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class ScoresConverter implements ResultConverter {
    final TopicDataMan topicDataMan;

    ScoresConverter(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public Object convert(String originalData) {
        return "ok";
    }
}
