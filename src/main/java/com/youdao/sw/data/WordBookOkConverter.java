/*
 * Maps any word-book response to the fixed string "ok", so conversion never produces null.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class WordBookOkConverter implements ResultConverter {
    final WordBookDataMan wordBookDataMan;

    WordBookOkConverter(WordBookDataMan wordBookDataMan) {
        this.wordBookDataMan = wordBookDataMan;
    }

    @Override
    public Object convert(String originalData) {
        return "ok";
    }
}
