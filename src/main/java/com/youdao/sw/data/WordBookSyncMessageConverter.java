/*
 * Turns a word-book sync response into a message string. It reads "code" and an optional "msg"
 * from the "datas" object. Missing fields or parse errors fall back to a fixed default message.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

import org.json.JSONObject;

class WordBookSyncMessageConverter implements ResultConverter {
    final WordBookDataMan wordBookDataMan;

    WordBookSyncMessageConverter(WordBookDataMan wordBookDataMan) {
        this.wordBookDataMan = wordBookDataMan;
    }

    @Override
    public Object convert(String originalData) {
        String msg = "\u540c\u6b65\u5931\u8d25";
        try {
            JSONObject json = new JSONObject(originalData);
            JSONObject data = json
                    .getJSONObject("datas");
            Integer code = data.getInt("code");
            // A present, non-null "msg" replaces the default. Example:
            // {"datas":{"code":500,"msg":"x"}} returns "x".
            if (!data.isNull("msg")) {
                msg = data.getString("msg");
            }
            // A code of 200 overrides any server msg with a second fixed message.
            if (code == 200) {
                msg = "\u540c\u6b65\u6210\u529f";
            }
        } catch (Exception e) {
            msg = "\u540c\u6b65\u5931\u8d25";
        }
        return msg;
    }
}
