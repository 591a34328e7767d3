package com.youdao.sw.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks parts of a TextView's text with spans.
 */
public final class TextHighlighter {

    static final int HIGHLIGHT_COLOR = 0xFF3A9FE0;

    /** A gloss that the annotation service put after a word: "word((gloss))". */
    private static final Pattern ANNOTATION = Pattern.compile("\\(\\((.*?)\\)\\)", Pattern.DOTALL);

    private TextHighlighter() {
    }

    /**
     * Shows text with each "((gloss))" as "(gloss)" in the highlight colour:
     * "Obama((奥巴马)) visits" becomes "Obama(奥巴马) visits" with "(奥巴马)" coloured.
     */
    public static void highlight(TextView view, String text) {
        SpannableStringBuilder marked = new SpannableStringBuilder();
        if (text != null) {
            Matcher matcher = ANNOTATION.matcher(text);
            int last = 0;
            while (matcher.find()) {
                marked.append(text, last, matcher.start());
                int start = marked.length();
                marked.append('(').append(matcher.group(1)).append(')');
                marked.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, marked.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                last = matcher.end();
            }
            marked.append(text, last, text.length());
        }
        view.setText(marked);
    }

    /**
     * Shows text with every occurrence of keyword, in any letter case, in the highlight colour.
     */
    public static void highlight(TextView view, String keyword, String text) {
        SpannableString marked = new SpannableString(text == null ? "" : text);
        if (keyword != null && keyword.length() > 0) {
            int from = 0;
            int at;
            while ((at = find(marked.toString(), keyword, from)) >= 0) {
                marked.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), at, at + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = at + keyword.length();
            }
        }
        view.setText(marked);
    }

    /**
     * Shows text with [start, end) (clamped to the text) at sizeSp sp, e.g. the number of
     * "12 天".
     */
    public static void highlight(TextView view, String text, int start, int end, int sizeSp) {
        SpannableString marked = new SpannableString(text == null ? "" : text);
        int from = Math.max(0, start);
        int to = Math.min(marked.length(), end);
        if (from < to) {
            float px = sizeSp * view.getResources().getDisplayMetrics().scaledDensity;
            marked.setSpan(new AbsoluteSizeSpan(Math.round(px)), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(marked);
    }

    /**
     * Position of word in line, ignoring letter case: the first occurrence standing as a whole
     * word (not inside a longer word), else the first occurrence at all, else -1.
     */
    public static int indexOf(String word, String line) {
        if (word == null || line == null || word.length() == 0) {
            return -1;
        }
        int first = -1;
        for (int at = find(line, word, 0); at >= 0; at = find(line, word, at + 1)) {
            int after = at + word.length();
            boolean wholeWord = (at == 0 || !Character.isLetterOrDigit(line.charAt(at - 1)))
                    && (after == line.length() || !Character.isLetterOrDigit(line.charAt(after)));
            if (wholeWord) {
                return at;
            }
            if (first < 0) {
                first = at;
            }
        }
        return first;
    }

    private static int find(String text, String part, int from) {
        for (int i = from; i + part.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }
}
