/*
 * Maps any add-word upload response body to the fixed string "ok" without reading it, so
 * conversion never yields null.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class AddWordConverter implements ResultConverter {
    final WordBookDataMan wordBookDataMan;

    AddWordConverter(WordBookDataMan wordBookDataMan) {
        this.wordBookDataMan = wordBookDataMan;
    }

    @Override
    public Object convert(String originalData) {
        return "ok";
    }
}
