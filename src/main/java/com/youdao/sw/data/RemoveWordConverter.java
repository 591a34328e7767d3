/*
 * Maps any remove-word upload response to the fixed string "ok" without parsing it, so conversion
 * never yields null.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class RemoveWordConverter implements ResultConverter {
    final WordBookDataMan wordBookDataMan;

    RemoveWordConverter(WordBookDataMan wordBookDataMan) {
        this.wordBookDataMan = wordBookDataMan;
    }

    @Override
    public Object convert(String originalData) {
        return "ok";
    }
}
