/*
 * Wraps the JSON returned by the translation service and uses it to annotate text. annotateHtml
 * limits the work to the body element when one is found, annotateWords collects each word's
 * explanation from the "data" object, and applyAnnotations rewrites the text in one regex pass.
 * Without JSON, annotateHtml returns its input unchanged, and hasData lets callers check for that
 * first.
 */
package com.youdao.sw.translate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateResult {
    public String annotateHtml(String str) {
        String result = str;

        if (json != null) {

            int first = result.indexOf("<body>");
            int last = result.lastIndexOf("</body>");
            // For "<html><body>hi</body></html>", first is 6 and last is 14; body keeps both tags,
            // and the 7 skips "</body>", so tail is "</html>". Missing or misordered tags annotate
            // the whole string, markup included.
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

    // Appends each word's explanation in parentheses after every whole-word occurrence of the word
    public String annotateWords(String body) {
        String result = body;
        Map<String, String> annotations = new LinkedHashMap<String, String>();
        try {
            // Annotations are built only when both errorCode and data are present and non-null;
            // otherwise the text comes back unchanged.
            if (!json.isNull("errorCode") && !json.isNull("data")) {
                JSONObject dataObj = json.getJSONObject("data");
                // Each key of data maps to an array of entries, and each entry needs "word" and
                // "explain".
                for (Iterator<?> keys = dataObj.keys(); keys.hasNext();) {
                    String temp = (String) keys.next();
                    JSONArray values = dataObj.getJSONArray(temp);
                    for (int i = 0; values != null && i < values.length(); i++) {

                        JSONObject elmn = values.getJSONObject(i);

                        String word = elmn.getString("word");
                        String trans = elmn.getString("explain");
                        // E.g. "cat" with explanation "a feline" becomes "cat(a feline)"; when a
                        // word repeats, its first entry wins.
                        String tranWord = word + "(" + trans + ")";
                        // Collected here and applied in one pass over the original text only.
                        if (!annotations.containsKey(word)) annotations.put(word, tranWord);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops collecting, but annotations gathered before it are still
            // applied.
            return applyAnnotations(result, annotations);
        }
        return applyAnnotations(result, annotations);
    }

    private static String applyAnnotations(String body, Map<String, String> annotations) {
        if (annotations.isEmpty()) return body;
        List<String> words = new ArrayList<String>(annotations.keySet());
        // Longest words first, because regex alternation takes the first alternative that matches:
        // with "new" and "new york", the text "new york" is replaced as one phrase.
        Collections.sort(words, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
        StringBuilder alt = new StringBuilder();
        for (String w : words) {
            if (alt.length() > 0) alt.append('|');
            // Quoted so characters such as "." or "+" in a word match literally.
            alt.append(Pattern.quote(w));
        }
        // The lookarounds require whole words, so "cat" is not matched inside "catalog" or
        // "bobcat"; \w covers only ASCII letters, digits and underscore here, so any other
        // character counts as a boundary.
        Matcher m = Pattern.compile("(?<!\\w)(?:" + alt + ")(?!\\w)").matcher(body);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // The match is exactly one key, so the lookup is case-sensitive; quoteReplacement
            // keeps "$" and "\" in explanations literal.
            m.appendReplacement(sb, Matcher.quoteReplacement(annotations.get(m.group())));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Null means there is no data, and annotateHtml then leaves text alone.
     */
    private JSONObject json;

    public TranslateResult(JSONObject jsonObj) {
        json = jsonObj;
    }
}
