/*
 * Taps the type tag on the feed row for news 1003 and follows the activity the home screen starts.
 * The category screen must show the capitalised title, ask /sc.s for the lower-case category, and
 * show the expected headline but not one other.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** A feed row's type tag opens its category's news list, which comes from the backend and shows only that category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicListTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aCategoryListShowsThatCategorysNews() throws Exception {
        Tabhome home = NewsScreens.home();
        // A feed row's type tag opens its category.
        NewsAdapter<?> feed = NewsFeedFragment.instance.adapter;
        // The row is built through getView against the feed's list view, so it need not be on
        // screen.
        View row = feed.getView(NewsScreens.indexOf(1003L), null, NewsFeedFragment.instance.listView);
        TextView tag = (TextView) row.findViewById(R.id.label2);
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("science", tag.getText().toString());
        tag.performClick();
        TopicActivity topic = (TopicActivity) StartAppTest.startNext(home);
        assertEquals("Science", ((TextView) topic.findViewById(R.id.bannerTitle)).getText().toString());
        // The category goes out as the tag shows it, in lower case, while the banner capitalises
        // it.
        assertEquals("science", backend.awaitReceived("/sc.s", 1).get(0).get("category"));
        NewsScreens.awaitText(topic, "Scientists Find Ancient Forest Beneath Melting Glacier");
        List<String> texts = StartAppTest.visibleTexts(topic.getWindow().getDecorView());
        assertFalse(texts.contains("Marathon Runners Brave the Heat in City Race"));
        assertTrue(topic.newsAdapter.getCount() > 0);
    }
}
