/*
 * Returns "ok" for any level upload response, so conversion never produces null.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class LevelConverter implements ResultConverter {
    final TopicDataMan topicDataMan;

    LevelConverter(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public Object convert(String originalData) {
        return "ok";
    }
}
