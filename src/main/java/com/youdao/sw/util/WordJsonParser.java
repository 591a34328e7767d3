/*
 * Turns dictionary lookup responses into WordQuery or TranslateResult objects, and parses raw
 * strings into org.json values. parsePhrase and parseWord read the body under "datas", then
 * "phrase" or "word", while parseWordWithSpell reads its fields from the top level. The three word
 * parsers catch every exception and return null, so callers treat null as no usable result. The
 * string parsers also return null for null or malformed text instead of throwing.
 */
package com.youdao.sw.util;

import android.text.TextUtils;

import com.youdao.sw.data.WordQuery;
import com.youdao.sw.http.HttpResponse2;
import com.youdao.sw.http.ResponseUtil;
import com.youdao.sw.translate.TranslateResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON 解析相关的工具类
 */
public class WordJsonParser {
    /**
     * 解析短语的翻译
     *
     * @param response 请求原始数据
     * @param word     the word String
     * @return 单词翻译对象 {@link WordQuery}
     */
    public static WordQuery parsePhrase(HttpResponse2 response, String word) {
        try {
            // 0 , 组装内容
            WordQuery entry = new WordQuery();

            JSONObject json = ResponseUtil.toJsonObject(response);
            // A missing "datas" or "phrase" object throws, and the catch also turns that into
            // null.
            JSONObject wordJson = json.getJSONObject("datas").getJSONObject("phrase");

            // Both "return-phrase" and "translation-content" must be present and non-null,
            // otherwise null is returned, so a phrase never comes back without a meaning.
            if (wordJson.isNull("return-phrase")) {
                return null;
            }
            entry.setWord(wordJson.getString("return-phrase"));
            if (wordJson.isNull("translation-content")) {
                return null;
            }
            entry.setMean(wordJson.getString("translation-content"));
            return entry;
        } catch (Exception e) {

            return null;
        }
    }

    public static WordQuery parseWord(HttpResponse2 response, String word) {
        try {
            // 0 , 组装内容
            WordQuery entry = new WordQuery();

            JSONObject json = ResponseUtil.toJsonObject(response);

            JSONObject wordJson = json.getJSONObject("datas").getJSONObject("word");

            // 3 , 解析单词的意思
            if (!wordJson.isNull("basic")) {
                // Each entry is followed by ";\n", so ["a","b"] gives "a;\nb;\n". A missing or
                // null "basic" gives a fixed placeholder text instead.
                JSONArray basic = wordJson.getJSONArray("basic");
                StringBuilder result = new StringBuilder("");
                for (int i = 0; i < basic.length(); i++) {
                    result.append(basic.getString(i));
                    result.append(";\n");
                }
                entry.setMean(result.toString());
            } else {
                entry.setMean("暂无");
            }
            entry.setWord(word);
            // The spelling sources are tried in the order ussm, sm, uksm. Each later one is read
            // only while phonetic is still empty, so an empty "ussm" still falls through to "sm".
            // String.valueOf lets numeric values through as text.
            String spell = "";
            String phonetic = "";
            // 美式发音短音标
            if (!wordJson.isNull("ussm")) {
                phonetic = String.valueOf(wordJson.get("ussm"));
                if (!TextUtils.isEmpty(phonetic)) {
                    spell = "美/" + phonetic + "/";
                    entry.setSpell(spell);
                }
            }

            // 美式发音短音标
            if (TextUtils.isEmpty(phonetic) && !wordJson.isNull("sm")) {
                phonetic = String.valueOf(wordJson.get("sm"));
                if (!TextUtils.isEmpty(phonetic)) {
                    spell = "美/" + phonetic + "/";
                    entry.setSpell(spell);
                }
            }

            // 英式发音短音标
            if (TextUtils.isEmpty(phonetic) && !wordJson.isNull("uksm")) {
                phonetic = String.valueOf(wordJson.get("uksm"));
                if (!TextUtils.isEmpty(phonetic)) {
                    spell = "英/" + phonetic + "/";
                    entry.setSpellUK(spell);
                }
            }

            // This overwrites any earlier setSpell. If "uksm" won, spell also gets the UK text, so
            // {"uksm":"x"} sets both spell and spellUK to "英/x/"; if no source had text, spell
            // becomes "".
            entry.setSpell(spell);

            return entry;
        } catch (Exception e) {
            return null;
        }
    }

    public static WordQuery parseWordWithSpell(HttpResponse2 response, String word) {
        try {
            JSONObject json = ResponseUtil.toJsonObject(response);

            // 0 , 组装内容
            WordQuery entry = new WordQuery();

            // Same meaning rule as parseWord, but read from the top-level object.
            if (!json.isNull("basic")) {
                JSONArray basic = json.getJSONArray("basic");
                StringBuilder result = new StringBuilder("");
                for (int i = 0; i < basic.length(); i++) {
                    result.append(basic.getString(i));
                    result.append(";\n");
                }
                entry.setMean(result.toString());
            } else {
                entry.setMean("暂无");
            }
            entry.setWord(word);

            // The spelling is filled only when "lname" is present and non-null. Otherwise setSpell
            // is never called and the entry keeps WordQuery's default. Here the US and UK forms
            // both go into spell, and setSpellUK is not used.
            String spell = "";
            String phonetic = "";
            /**判断lname*/
            if (!json.isNull("lname")) {
                // 美式发音短音标
                if (!json.isNull("ussm")) {
                    phonetic = String.valueOf(json.get("ussm"));
                    if (!TextUtils.isEmpty(phonetic)) {
                        spell = "美/" + phonetic + "/";
                    }
                }

                // 美式发音短音标
                if (TextUtils.isEmpty(phonetic) && !json.isNull("sm")) {
                    phonetic = String.valueOf(json.get("sm"));
                    if (!TextUtils.isEmpty(phonetic)) {
                        spell = "美/" + phonetic + "/";
                    }
                }

                // 英式发音短音标
                if (TextUtils.isEmpty(phonetic) && !json.isNull("uksm")) {
                    phonetic = String.valueOf(json.get("uksm"));
                    spell = "英/" + phonetic + "/";
                }

                entry.setSpell(spell);
            }
            return entry;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * @param response 请求字符
     * @return {@link org.json.JSONObject}
     */
    public static JSONObject fetchJsonObject(final HttpResponse2 response) {
        return ResponseUtil.toJsonObject(response);
    }

    /**
     * 把搜索对象转为TranslateResult
     *
     * @param response 请求原始数据
     * @return 翻译结果对象 {@link com.youdao.sw.translate.TranslateResult}
     */
    public static TranslateResult fetchEntry(final HttpResponse2 response) {
        // There is no exception handling, so anything thrown by ResponseUtil.toJsonObject or the
        // TranslateResult constructor reaches the caller, unlike in the word parsers.
        JSONObject json = ResponseUtil.toJsonObject(response);
        return createEntry(json);
    }

    /**
     * 把搜索对象转为TranslateResult
     *
     * @param json 请求json
     * @return 翻译结果 {@link com.youdao.sw.translate.TranslateResult}
     */
    public static TranslateResult createEntry(final JSONObject json) {
        TranslateResult entry = new TranslateResult(json);
        return entry;
    }

    /**
     * 字符串转为 json array
     *
     * @param req 请求字符串
     * @return json array {@link org.json.JSONArray}
     */
    public static JSONArray parseJsonArray(final String req) {
        JSONArray json = null;
        try {
            // A null req skips parsing. Malformed text throws inside the try and is swallowed, so
            // both cases return null and callers cannot tell them apart.
            if (req != null) {
                JSONTokener jsonTokener = new JSONTokener(req);
                json = new JSONArray(jsonTokener);
            }
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * 解析返回 json
     *
     * @param req 请求字符
     * @return json object {@link org.json.JSONObject}
     */
    public static JSONObject parseJsonObject(final String req) {
        JSONObject json = null;
        try {
            // Same null contract as parseJsonArray, producing an object instead of an array.
            if (req != null) {
                JSONTokener jsonTokener = new JSONTokener(req);
                json = new JSONObject(jsonTokener);
            }
        } catch (Exception e) {

        }
        return json;
    }

}
