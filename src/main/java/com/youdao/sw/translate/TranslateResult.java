package com.youdao.sw.translate;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateResult {
    /**
     * With a body pair only that span, tags included, is annotated; 7 is the length of "</body>".
     * Otherwise everything is annotated; null json returns input unchanged.
     */
    public String annotateHtml(String str) {
        String result = str;

        if (json != null) {

            int first = result.indexOf("<body>");
            int last = result.lastIndexOf("</body>");
            if (first > -1 && last > -1 && first < last) {
                String head = result.substring(0, first);
                String tail = result.substring(last + 7);
                String body = result.substring(first, last + 7);
                result = (new StringBuilder(String
                        .valueOf(head))).append(annotateWords(body)).append(tail).toString();
            } else {
                result = annotateWords(result);
            }
        }
        return result;
    }

    public boolean hasData() {
        return json != null;
    }

    // Appends each word's explanation in parentheses after every occurrence of the word
    public String annotateWords(String body) {
        String result = body;
        try {
            // Annotates only when both errorCode and data are present and non-null.
            if (!json.isNull("errorCode") && !json.isNull("data")) {
                JSONObject dataObj = json.getJSONObject("data");
                for (Iterator<?> keys = dataObj.keys(); keys.hasNext();) {
                    String temp = (String) keys.next();
                    JSONArray values = dataObj.getJSONArray(temp);
                    for (int i = 0; values != null && i < values.length(); i++) {

                        JSONObject elmn = values.getJSONObject(i);

                        String word = elmn.getString("word");
                        String trans = elmn.getString("explain");
                        String tranWord = word + "(" + trans + ")";
                        // Replaces every occurrence, also inside longer words and explanations
                        // added earlier.
                        result = result.replace(word, tranWord);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops processing but keeps the replacements made so far.
            return result;
        }
        return result;
    }

    private JSONObject json;

    public TranslateResult(JSONObject jsonObj) {
        json = jsonObj;
    }
}
