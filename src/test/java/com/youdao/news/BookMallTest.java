/*
 * Opens the home screen on its books tab and checks the mall's grouped sections, its classes page,
 * and the hot and per-category book lists, both by the texts shown and by the requests the backend
 * rule recorded. Data-manager singletons are cleared before each test so books from an earlier
 * test are not served again; BookScreens polls for visible text before tapping it.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** The book mall on the home screen's books tab, its classes page and its book lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookMallTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void forgetStores() throws Exception {
        BookScreens.freshStores();
    }

    @Test
    public void mallGroupsBooksByTypeAndItsClassesPageByLevel() throws Exception {
        Tabhome home = BookScreens.homeOn(R.id.index_tab2);
        BookScreens.awaitText(home, "Novel");
        BookScreens.awaitText(home, "Letters from the Mountains");

        BookScreens.tap(home, "图书分类");
        Activity classes = StartAppTest.startNext(home);
        assertTrue(classes instanceof BookClassMallActivity);
        BookScreens.awaitText(classes, "CET4");
        BookScreens.awaitText(classes, "Young Inventors");
        // One /lbmall.s request covers the mall and its classes page together.
        assertEquals(1, backend.received("/lbmall.s").size());
    }

    @Test
    public void hotListPutsThePopularFirstAndACategoryListsOnlyItsBooks() throws Exception {
        Tabhome home = BookScreens.homeOn(R.id.index_tab2);
        BookScreens.tap(home, "热门图书");
        Activity hot = StartAppTest.startNext(home);
        assertTrue(hot instanceof QueryHotBookActivity);
        BookScreens.awaitText(hot, "Letters from the Mountains");
        List<String> texts = StartAppTest.visibleTexts(hot.getWindow().getDecorView());
        // The comparison relies on visibleTexts keeping the screen's order, so a smaller index
        // means higher in the hot list.
        assertTrue(texts.indexOf("The Lighthouse Keeper") < texts.indexOf("Letters from the Mountains"));
        // The hot list is asked for with type top, the first /tblc.s request of the test.
        assertEquals("top", backend.received("/tblc.s").get(0).get("type"));
        final ImageView cover = (ImageView) CloudShelfTest.row(BookScreens.shown(hot.getWindow().getDecorView(), "The Lighthouse Keeper"))
                .findViewById(R.id.mainimage);
        // The cover image is awaited on its own because it can appear after the row's text does.
        BackendRule.await(() -> cover.getDrawable() != null);

        home = BookScreens.homeOn(R.id.index_tab2);
        BookScreens.tap(home, "Novel");
        Activity novels = StartAppTest.startNext(home);
        assertTrue(novels instanceof QueryCategoryBookActivity);
        BookScreens.awaitText(novels, "Letters from the Mountains");
        assertNull(BookScreens.shown(novels.getWindow().getDecorView(), "A Walk Through London"));
        // The category list is the second /tblc.s request, after the hot list's, and names its
        // type in lower case.
        assertEquals("novel", backend.received("/tblc.s").get(1).get("type"));
    }
}
