/*
 * Imports text files straight through the local book manager, then drives the shelf tab. One test
 * checks a book in edit mode, removes it, and opens the remaining one in the reader. The other
 * writes a text long enough to be split, jumps to the later chapter, and checks the book reopens
 * there and that the night button switches the mode. Page content is read from the last HTML the
 * reader's WebView was given.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.database.AppDataStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** The local bookshelf on the home screen's import tab, and reading a book from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalShelfTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void forgetStores() throws Exception {
        // Stores are emptied before each test, so only the books imported in that test are on the
        // shelf.
        BookScreens.freshStores();
        NewsScreens.playableMedia();
    }

    /** Writes a book file and imports it as the import screen does. */
    static File imported(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        // Registers the file by its path, which is also the key the store is searched by later.
        LocalBookMgr.getLocalBookMgr().saveLocalBook(file.getPath());
        return file;
    }

    static String page(Activity reader) {
        // Robolectric's shadow records the last loadDataWithBaseURL call, and data is the HTML the
        // reader handed to the WebView.
        return shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void shelfListsImportedBooksOpensOneAndTakesCheckedOnesOff() throws Exception {
        imported("Harbour Story.txt", "The boat left the harbour at dawn.\n");
        File river = imported("River Notes.txt", "The river was low that summer.\n");
        final Tabhome home = BookScreens.localShelf();
        BookScreens.awaitText(home, "River Notes");

        BookScreens.tap(home, "编辑");
        BookScreens.tap(home, "River Notes");
        BookScreens.awaitText(home, "已选中1本书");
        home.findViewById(R.id.editLocalFinishedBtn).performClick();
        // Taking a book off the shelf drops only its record; the file on disk stays.
        assertNull(AppDataStore.getInstance().findLocalBook(river.getPath()));
        assertTrue(river.exists());
        // The shelf list updates later, so the test polls until the row is gone.
        StartAppTest.await(() -> BookScreens.shown(home.getWindow().getDecorView(), "River Notes") == null);

        BookScreens.tap(home, "Harbour Story");
        Activity reader = BookScreens.next(home);
        assertTrue(reader instanceof LocalBookBrowserActivity);
        assertTrue(page(reader).contains("The boat left the harbour at dawn."));
    }

    @Test
    public void longTextIsReadChapterByChapterAndReopensWhereTheReaderLeftIt() throws Exception {
        StringBuilder text = new StringBuilder();
        // The sentence repeats until the text has at least 6000 characters, so the closing
        // sentence lands in a later chapter than the opening one.
        while (text.length() < 6000) {
            text.append("The first part goes on. ");
        }
        text.append("The second part begins here.");
        imported("Long Road.txt", text.toString());
        Tabhome home = BookScreens.localShelf();
        BookScreens.tap(home, "Long Road");
        Activity reader = BookScreens.next(home);
        assertTrue(page(reader).contains("The first part goes on."));

        reader.findViewById(R.id.pageBtn).performClick();
        AdapterView<?> chapters = (AdapterView<?>) reader.findViewById(R.id.navigationList);
        assertEquals(2 + 3, chapters.getCount());
        // Position 3 opens the chapter holding the closing sentence, as the next check shows.
        chapters.performItemClick(null, 1 + 2, 0);
        // Gives the reader time to load the chosen chapter before its page is read.
        StartAppTest.settle(100);
        assertTrue(page(reader).contains("The second part begins here."));

        reader.finish();

        // Reopening the book from the shelf must restore the chapter where reading stopped, not
        // the first one.
        home = BookScreens.localShelf();
        BookScreens.tap(home, "Long Road");
        reader = BookScreens.next(home);
        assertTrue(page(reader).contains("The second part begins here."));
        // Day mode is set to 0 first, so reading 1 after the click proves the button switched it.
        SystemDataMan.getSystemDataMan().saveDayNight(0);
        reader.findViewById(R.id.yejianmoshi).performClick();
        assertEquals(1, SystemDataMan.getSystemDataMan().getDayNight());
    }
}
