package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.sw.data.News;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** The recommended feed from the backend, a tap on a row, and the end of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theFeedShowsTheBackendsNewsAndATapOpensThatArticle() throws Exception {
        Tabhome home = NewsScreens.home();
        News first = (News) NewsFeedFragment.instance.adapter.getItem(0);
        NewsScreens.awaitText(home, first.getTitle());
        // a pull on the list asks the backend for the recommended news again
        NewsFeedFragment.instance.onRefresh();
        backend.awaitReceived("/ic.s", 1);

        DetailNewsActivity article = NewsScreens.article(home, 0);
        assertEquals(first.getId(), article.news.getId());
    }

    @Test
    public void theFooterPagesThroughTheStoredNewsUntilTheEnd() throws Exception {
        NewsScreens.home();
        NewsFeedFragment feed = NewsFeedFragment.instance;
        View footer = feed.listView.getAdapter().getView(feed.listView.getCount() - 1, null, feed.listView);
        TextView hint = (TextView) ((ViewGroup) footer).getChildAt(0);
        assertEquals("查看更多", hint.getText().toString());
        // each tap on the footer ("查看更多") adds at most a page of 10 from the store
        while (footer.isClickable()) {
            int before = feed.adapter.getCount();
            footer.performClick();
            assertTrue(feed.adapter.getCount() - before <= 10);
            assertEquals(NewsScreens.rows(feed.listView), feed.adapter.getCount());
        }
        // at the end the footer hides its hint and takes no more taps
        assertEquals(View.GONE, hint.getVisibility());
        int shown = feed.adapter.getCount();
        footer.performClick();
        assertEquals(shown, feed.adapter.getCount());
    }
}
