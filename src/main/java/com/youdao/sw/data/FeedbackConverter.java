/*
 * Maps any feedback upload response to the fixed string "ok", so conversion never yields null.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class FeedbackConverter implements ResultConverter {
    final TopicDataMan topicDataMan;

    FeedbackConverter(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public Object convert(String originalData) {
        return "ok";
    }
}
