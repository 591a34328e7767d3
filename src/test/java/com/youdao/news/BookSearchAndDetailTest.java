/*
 * Searches books from the books tab and follows a result to its detail page, checking the search
 * request's fields, the search history, and the shelf button's local save and server sync.
 * Data-manager singletons are cleared before each test, so favourites and history start from the
 * stored data.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.youdao.sw.database.AppDataStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** Searching books from the books tab, and a book's detail page with its shelf button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookSearchAndDetailTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void forgetStores() throws Exception {
        BookScreens.freshStores();
    }

    /**
     * Opens search from the home screen, fills in the words and submits; results are not awaited
     * here.
     */
    private Activity searchFor(Tabhome home, String words) throws Exception {
        BookScreens.tap(home, "搜索");
        Activity search = StartAppTest.startNext(home);
        assertTrue(search instanceof QueryBookActivity);
        ((EditText) search.findViewById(R.id.queryText)).setText(words);
        search.findViewById(R.id.queryBtn).performClick();
        return search;
    }

    @Test
    public void searchShowsMatchingBooksAndKeepsTheWordsInItsHistory() throws Exception {
        Tabhome home = BookScreens.homeOn(R.id.index_tab2);
        Activity search = searchFor(home, "lighthouse");
        BookScreens.awaitText(search, "The Lighthouse Keeper");
        // The words go as query, and searchType marks this as a book search.
        assertEquals("lighthouse", backend.received("/search.s").get(0).get("query"));
        assertEquals("book", backend.received("/search.s").get(0).get("searchType"));

        // Search is opened again from a fresh home screen; its history lists earlier words, and
        // tapping them runs the search once more.
        home = BookScreens.homeOn(R.id.index_tab2);
        BookScreens.tap(home, "搜索");
        Activity again = StartAppTest.startNext(home);
        BookScreens.awaitText(again, "搜索历史");
        BookScreens.tap(again, "lighthouse");
        BookScreens.awaitText(again, "The Lighthouse Keeper");
    }

    @Test
    public void detailShowsTheBookAndItsHotCommentAndItsButtonPutsItOnTheShelfAndTakesItOff() throws Exception {
        Tabhome home = BookScreens.homeOn(R.id.index_tab2);
        Activity search = searchFor(home, "lighthouse");
        BookScreens.tap(search, "The Lighthouse Keeper");
        Activity detail = StartAppTest.startNext(search);
        assertTrue(detail instanceof BookDetailActivity);
        BookScreens.awaitText(detail, "Mary Hale");
        BookScreens.awaitText(detail, "A quiet and warm story");

        // The shelf button saves the book locally at once, so hasFavoriteBook is true before any
        // wait.
        BookScreens.tap(detail, "加入书架");
        assertTrue(AppDataStore.getInstance().hasFavoriteBook(2001));
        BookScreens.awaitText(detail, "已加入书架");
        // Each change syncs the favourite ids in bookIds on /collsync.s; after the add, 2001 is
        // among them.
        assertTrue(backend.awaitReceived("/collsync.s", 1).get(0).text("bookIds").contains("2001"));

        BookScreens.tap(detail, "已加入书架");
        assertFalse(AppDataStore.getInstance().hasFavoriteBook(2001));
        // The second sync follows the removal, so its bookIds no longer holds 2001.
        assertFalse(backend.awaitReceived("/collsync.s", 2).get(1).text("bookIds").contains("2001"));
    }
}
