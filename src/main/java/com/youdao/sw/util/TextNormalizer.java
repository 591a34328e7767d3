package com.youdao.sw.util;

/**
 * Evens out the whitespace of a text before it is cut into pages.
 */
public final class TextNormalizer {

    private TextNormalizer() {
    }

    /**
     * null gives "". Line breaks (\r\n, \r) become \n, every other whitespace character (tabs,
     * no-break and ideographic spaces) becomes ' ', and the ends are trimmed.
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String lines = text.replace("\r\n", "\n").replace('\r', '\n');
        StringBuilder out = new StringBuilder(lines.length());
        for (int i = 0; i < lines.length(); i++) {
            char ch = lines.charAt(i);
            out.append(ch != '\n' && (Character.isWhitespace(ch) || Character.isSpaceChar(ch)) ? ' ' : ch);
        }
        return out.toString().trim();
    }
}
