/*
 * Ignores the response body and always returns the string "ok", so callers get a fixed result
 * whatever the content.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class ImprOkConverter implements ResultConverter {
    @Override
    public Object convert(String result) {
        return "ok";
    }
    final ClickImprDataMan clickImprDataMan;

    ImprOkConverter(ClickImprDataMan dataMan) {
        clickImprDataMan = dataMan;
    }
}
