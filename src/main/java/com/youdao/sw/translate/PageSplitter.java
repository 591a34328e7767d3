/*
 * Splits normalized text into pages of a fixed number of separators and serializes them as JSON
 * for the translation request: the constructor does all splitting through addPage, and toJson2
 * renders the map keyed by page-number strings.
 */
package com.youdao.sw.translate;

import com.youdao.sw.util.TextNormalizer;

import java.util.HashMap;
import java.util.Map;

public class PageSplitter {
    /**
     * Static and mutable, so a change affects every splitter built afterwards.
     */
    public static int wordsPerPage = 50;
    public void addPage(String str, int startIdx, int endIdx, String pageNo) {
        // For empty text the final call gets 0 and 0 and stores nothing, so toJson2 yields "{}".
        if (startIdx >= endIdx) {
            return;
        }

        Map body = new HashMap();
        body.put("tag", "body");
        body.put("src", str.substring(startIdx, endIdx));

        pages.put(pageNo, (HashMap) body);
    }

    public String toJson2() {
        return GsonProvider.getInstance().getGson().toJson(pages);
    }
    private Map<String, HashMap<String, String>> pages;

    public PageSplitter(String str) {
        pages = new HashMap<String, HashMap<String, String>>();

        String content = TextNormalizer.normalize(str);
        int prev = 0;
        int pageCount = 0;

        int totalLength = content.length();
        int wordCount = 0;
        int i;
        // Cut the text into chunks of wordsPerPage words, split at spaces or line breaks
        for (i = 0; i < totalLength; i++) {
            char ch = content.charAt(i);
            // Separators are counted, not words, so two spaces in a row count twice.
            if (ch == ' ' || ch == '\n') {
                wordCount++;
                // With 50 per page, the 50th separator at index i closes page "0" as [0, i); the
                // next page starts at i and so begins with that separator.
                if (wordCount % wordsPerPage == 0) {
                    addPage(content, prev, i, String.valueOf(pageCount));
                    pageCount++;
                    prev = i;
                }
            }
        }

        // Stores the rest after the last boundary; e.g. 120 separators close pages 0 and 1 at the
        // 50th and 100th, and this call stores page 2.
        addPage(content, prev, i, String.valueOf(pageCount));
    }
}
