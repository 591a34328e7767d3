/*
 * Drives topic search from a host activity through to subscribing, with every request recorded by
 * BackendRule. It opens the search screen, types a query, and checks that /search.s received it
 * and that a matching headline appears. It then waits for the activity's searchMode flag and
 * presses the same button again, which subscribes. Last, it runs a one-letter search followed by
 * load-more and checks which query load-more sends.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.youdao.sw.data.TopicDataMan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** Searching a topic shows its news, and the button then subscribes to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicSearchTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aSearchedTopicShowsItsNewsAndCanBeSubscribed() throws Exception {
        Activity host = NewsScreens.host();
        IntentNavigator.openQueryTopicList(host);
        QueryTopicListActivity search = (QueryTopicListActivity) StartAppTest.startNext(host);
        ((EditText) search.findViewById(R.id.queryText)).setText("sports");
        search.findViewById(R.id.queryBtn).performClick();
        // The first recorded /search.s request must carry the typed text as its query parameter.
        assertEquals("sports", backend.awaitReceived("/search.s", 1).get(0).get("query"));
        NewsScreens.awaitText(search, "Marathon Runners Brave the Heat in City Race");

        // The button both searches and subscribes, so the test waits for searchMode to be true
        // before the second click; the favourite check below shows that this click took the
        // subscribe path.
        StartAppTest.await(() -> search.searchMode);
        search.findViewById(R.id.queryBtn).performClick();
        assertTrue(TopicDataMan.getTopicDataMan().isFavoriteTopic("sports"));
        // Subscribing also sends one request to /collsync.s.
        backend.awaitReceived("/collsync.s", 1);

        // A rejected one-letter search leaves load-more on the last accepted one.
        ((EditText) search.findViewById(R.id.queryText)).setText("a");
        search.search();
        search.loadMore();
        // With a count of 2, index 1 is the second /search.s request; it is the load-more, and it
        // still carries sports.
        assertEquals("sports", backend.awaitReceived("/search.s", 2).get(1).get("query"));
    }
}
