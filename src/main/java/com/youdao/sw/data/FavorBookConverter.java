/*
 * Maps any favorite-book upload response to the constant "ok", so conversion never produces null.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class FavorBookConverter implements ResultConverter {
    final TopicDataMan topicDataMan;

    FavorBookConverter(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public Object convert(String originalData) {
        return "ok";
    }
}
