/*
 * Opens the first article of the feed and taps save twice. The favourite flag must turn on and
 * then off, and a sync request must reach the backend after each tap.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.youdao.sw.data.TopicDataMan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** The save button in an article marks it as a favourite, sends it, and a second tap unmarks it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoriteTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void saveMarksTheArticleAndSendsItAndASecondTapUnmarks() throws Exception {
        DetailNewsActivity article = NewsScreens.article(NewsScreens.home(), 0);
        long id = article.news.getId();
        article.findViewById(R.id.saveBtn).performClick();
        assertTrue(TopicDataMan.getTopicDataMan().isFavoriteNews(id));
        // The first sync's newsIds must contain the article id; the message shows what was sent if
        // it does not.
        String sent = backend.awaitReceived("/collsync.s", 1).get(0).get("newsIds");
        assertTrue(sent, sent.contains(String.valueOf(id)));

        article.findViewById(R.id.saveBtn).performClick();
        assertFalse(TopicDataMan.getTopicDataMan().isFavoriteNews(id));
        // Waiting for two requests proves the unmark is sent too, not only kept locally.
        assertEquals(2, backend.awaitReceived("/collsync.s", 2).size());
    }
}
