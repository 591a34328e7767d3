/*
 * Exercises the news search screen opened through IntentNavigator.openQueryNewsList. A typed
 * query, a tapped hot word and a tapped suggestion each end in a /search.s request carrying the
 * query, while a blank query shows a toast and sends nothing. open starts a plain host activity
 * and brings up the screen it asked for; type fills the query field and sends Enter.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

/** Searching news by a typed word; an empty query is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsSearchTest {
    /**
     * Records the search and suggestion requests by path for the assertions.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aTypedWordFindsTheMatchingNews() throws Exception {
        QueryNewsListActivity search = open();
        type(search, "glacier");
        assertEquals("glacier", backend.awaitReceived("/search.s", 1).get(0).get("query"));
        NewsScreens.awaitText(search, "Scientists Find Ancient Forest Beneath Melting Glacier");
    }

    @Test
    public void aTappedHotWordIsSearched() throws Exception {
        final QueryNewsListActivity search = open();
        // Hot words load after the screen opens, so the test waits for the adapter before reading
        // its first item.
        StartAppTest.await(() -> search.hotwordAdapter.getCount() > 0);
        String word = (String) search.hotwordAdapter.getItem(0);
        ((GridView) search.findViewById(R.id.hotwordList)).performItemClick(null, 0, 0);
        assertEquals(word, backend.awaitReceived("/search.s", 1).get(0).get("query"));
    }

    @Test
    public void typedLettersBringSuggestionsAndATappedOneIsSearched() throws Exception {
        final QueryNewsListActivity search = open();
        ((EditText) search.findViewById(R.id.queryText)).setText("glac");
        // Setting the text alone sends a /suggest.s request with the letters as q; the tapped list
        // position is the suggestion's index in tips plus one.
        assertEquals("glac", backend.awaitReceived("/suggest.s", 1).get(0).get("q"));
        StartAppTest.await(() -> search.tips.contains("glacier"));
        search.tipList.performItemClick(null, search.tips.indexOf("glacier") + 1, 0);
        assertEquals("glacier", backend.awaitReceived("/search.s", 1).get(0).get("query"));
    }

    @Test
    public void anEmptyQueryIsRefusedWithAMessage() throws Exception {
        QueryNewsListActivity search = open();
        // Two spaces count as empty: a toast appears and no /search.s request is sent within the
        // 300 ms settle.
        type(search, "  ");
        StartAppTest.settle(300);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertTrue(backend.received("/search.s").isEmpty());
    }

    private static QueryNewsListActivity open() throws Exception {
        // The host is a plain Activity that starts the search screen through IntentNavigator, as
        // the app's callers do.
        Activity host = NewsScreens.host();
        IntentNavigator.openQueryNewsList(host);
        return (QueryNewsListActivity) StartAppTest.startNext(host);
    }

    /** Types the text into the query field and presses Enter. */
    private static void type(QueryNewsListActivity search, String text) {
        EditText query = (EditText) search.findViewById(R.id.queryText);
        query.setText(text);
        // Only the ACTION_DOWN of Enter is sent; the screen must start the search from that alone.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
