/*
 * Checks TextHighlighter's overloads, which set styled text on a TextView and colour or enlarge
 * parts of it, and its word search. marked reads back the spans of one type from the view, so each
 * test compares both the plain text and exactly which parts are styled.
 */
package com.youdao.sw.util;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextHighlighterTest {

    private final TextView view = new TextView(RuntimeEnvironment.getApplication());

    /** The marked parts of the view's text, as "[part]" in order. */
    private String marked(Class<?> spanType) {
        Spanned text = (Spanned) view.getText();
        StringBuilder parts = new StringBuilder();
        // The expected strings assume getSpans returns the spans in text order.
        for (Object span : text.getSpans(0, text.length(), spanType)) {
            parts.append('[').append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append(']');
        }
        return parts.toString();
    }

    @Test
    public void annotationGlossesLoseADoubleParenthesisAndAreColoured() {
        TextHighlighter.highlight(view, "Obama((奥巴马)) visits Beijing((北京)).");
        // "((x))" is reduced to "(x)", and the colour covers the kept parentheses too.
        assertEquals("Obama(奥巴马) visits Beijing(北京).", view.getText().toString());
        assertEquals("[(奥巴马)][(北京)]", marked(ForegroundColorSpan.class));

        TextHighlighter.highlight(view, "no glosses (here)");
        assertEquals("no glosses (here)", view.getText().toString());
        // Single parentheses are left as they are, with no colour.
        assertEquals("", marked(ForegroundColorSpan.class));
    }

    @Test
    public void everyOccurrenceOfASearchKeywordIsColouredInAnyCase() {
        TextHighlighter.highlight(view, "news", "News of the newsroom: NEWS");
        assertEquals("News of the newsroom: NEWS", view.getText().toString());
        // Matching ignores case and includes a match inside a longer word such as "newsroom".
        assertEquals("[News][news][NEWS]", marked(ForegroundColorSpan.class));
    }

    @Test
    public void theNumberOfAStatIsEnlargedWithinTheTextBounds() {
        // The size span covers characters 0 to 2, the number "12".
        TextHighlighter.highlight(view, "12 天", 0, 2, 24);
        assertEquals("[12]", marked(AbsoluteSizeSpan.class));
        // An end of -1 gives no enlarged part.
        TextHighlighter.highlight(view, "7", 0, -1, 24);
        assertEquals("", marked(AbsoluteSizeSpan.class));
    }

    @Test
    public void aWordIsFoundAsAWholeWordFirstIgnoringCase() {
        // The whole word "Cat" at 16 wins over the earlier "cat" inside "Concatenate" at 3; only
        // with no whole word does a substring count.
        assertEquals(16, TextHighlighter.indexOf("cat", "Concatenate the Cat"));
        assertEquals(3, TextHighlighter.indexOf("cat", "Concatenate"));
        // A hyphen ends a word, so "Run" in "Run-up" counts as whole.
        assertEquals(0, TextHighlighter.indexOf("run", "Run-up"));
        assertEquals(-1, TextHighlighter.indexOf("dog", "Concatenate the Cat"));
        // An empty word is never found.
        assertEquals(-1, TextHighlighter.indexOf("", "anything"));
    }
}
