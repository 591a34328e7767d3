/*
 * Checks the website lists on the tab R.id.index_tab3. A favourite saved in AppDataStore and the
 * sites recommended by /recommend.s show together. A long press deletes the favourite once
 * confirmed, and tapping a recommended site opens LocalNewsBrowserActivity with its address. The
 * @Before step empties the stores and sets the static change flag, so each test begins like a
 * fresh launch.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.youdao.sw.data.WebAddr;
import com.youdao.sw.database.AppDataStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** The favourite and recommended websites on the home screen's import tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebAddressesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void forgetStores() throws Exception {
        BookScreens.freshStores();
        // As at a fresh start: earlier tests in this JVM leave the static flag cleared.
        com.youdao.sw.data.WebAddrDataMan.webFavoriteChange = true;
    }

    @Test
    public void sitesOpenInTheInAppBrowserAndAFavouriteCanBeDeleted() throws Exception {
        WebAddr blog = new WebAddr();
        blog.setTitle("Harbour Blog");
        blog.setUrl("http://reader.example/web/culture.html");
        AppDataStore.getInstance().saveWebAddr(blog);
        Tabhome home = BookScreens.homeOn(R.id.index_tab3);
        BookScreens.awaitText(home, "收藏网址");
        BookScreens.awaitText(home, "Science Weekly");
        // By the time both lists show, exactly one /recommend.s request has been made.
        assertEquals(1, backend.received("/recommend.s").size());

        // The text view sits two levels below the ListView, so two getParent calls reach the list;
        // a different row layout would break this.
        ListView list = (ListView) BookScreens.awaitText(home, "Harbour Blog").getParent().getParent();
        int row = list.getPositionForView(BookScreens.shown(list, "Harbour Blog"));
        // The listener is called directly with a null view and id 0. After confirming, the stored
        // address is gone at once, but the row leaves the list later, hence the poll.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
        BookScreens.confirm();
        assertFalse(AppDataStore.getInstance().hasWebAddr(blog.getUrl()));
        StartAppTest.await(() -> BookScreens.shown(list, "Harbour Blog") == null);

        BookScreens.tap(home, "Science Weekly");
        Activity browser = BookScreens.next(home);
        assertTrue(browser instanceof LocalNewsBrowserActivity);
        // The site's address travels in the url extra of the intent.
        assertTrue(browser.getIntent().getStringExtra("url").endsWith("/web/science.html"));
    }
}
