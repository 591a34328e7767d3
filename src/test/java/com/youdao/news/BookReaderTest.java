/*
 * Opens a book's reader from its detail page and checks the chapter HTML shown as the user picks
 * chapters, changes font size and night mode, and reopens the book. The read and choose helpers
 * are chained by the tests, and each page check reads the data last handed to the reader's WebView
 * through loadDataWithBaseURL, so a page counts only after the reader has loaded it.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.translate.GsonProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** Reading an online book from its detail page, chapter by chapter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookReaderTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void forgetStores() throws Exception {
        BookScreens.freshStores();
    }

    /** Opens the book's detail page as the book lists do, taps "start reading" and follows to the reader. */
    static BookBrowserActivity read(long bookId) throws Exception {
        NewsScreens.playableMedia();
        // A bare Activity gives openBookDetailWith a screen to start the detail page from, as a
        // book list would.
        Activity host = StartAppTest.launch(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        // The Book carries only its id, parsed from JSON the same way the lists' data is.
        IntentNavigator.openBookDetailWith(host, GsonProvider.getInstance().getGson().fromJson("{\"id\":" + bookId + "}", Book.class));
        Activity detail = StartAppTest.startNext(host);
        BookScreens.tap(detail, "开始阅读");
        return (BookBrowserActivity) StartAppTest.followTo(BookBrowserActivity.class, detail);
    }

    static String page(Activity reader) {
        // Precondition: the reader must already have loaded a page through loadDataWithBaseURL, or
        // there is no data to read.
        return shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /** Opens the chapter list and taps the chapter's row (the list has two header rows). */
    static BookBrowserActivity choose(BookBrowserActivity reader, String chapter) {
        reader.findViewById(R.id.pageBtn).performClick();
        for (int i = 0; i < reader.navigationItems.size(); i++) {
            if (chapter.equals(reader.navigationItems.get(i).getName())) {
                // List positions are shifted by the two header rows, so navigationItems index 0 is
                // clicked at position 2; a name matching no chapter clicks nothing, and each
                // duplicate name gets its own click.
                reader.navigationList.performItemClick(null, i + 2, 0);
            }
        }
        return reader;
    }

    @Test
    public void readerShowsAChapterAndMovesThroughItsChapterListFontSizeAndNightMode() throws Exception {
        BookBrowserActivity reader = read(2001);
        assertTrue(page(reader).contains("The storm came in the night."));
        assertEquals("The Lighthouse Keeper", ((android.widget.TextView) reader.findViewById(R.id.bannerTitle)).getText().toString());

        // Choosing a chapter starts a new reader screen, which next waits for and shows.
        reader = (BookBrowserActivity) BookScreens.next(choose(reader, "The Ship"));
        assertTrue(page(reader).contains("At dawn they saw a small ship"));

        reader.findViewById(R.id.wordSizeBtn).performClick();
        RadioButton big = (RadioButton) reader.wordSizeGroup.findViewById(R.id.btn_big);
        // Pressed and then clicked, as a real touch on the button would be.
        big.setPressed(true);
        big.performClick();
        // The big size is stored as 2.
        assertEquals(2, SystemDataMan.getSystemDataMan().getBookFontSize());
        // The size change starts a new reader, and it still shows the chapter chosen before.
        reader = (BookBrowserActivity) BookScreens.next(reader);
        assertTrue(page(reader).contains("At dawn they saw a small ship"));

        // Day mode is set first so the toggle's result is known: 0 becomes 1.
        SystemDataMan.getSystemDataMan().saveDayNight(0);
        reader.findViewById(R.id.yejianmoshi).performClick();
        assertEquals(1, SystemDataMan.getSystemDataMan().getDayNight());
        assertEquals("夜间", reader.moshiText.getText().toString());
    }

    @Test
    public void theChapterLastChosenIsWhereTheNextReadingStarts() throws Exception {
        BookBrowserActivity reader = read(2001);
        BookScreens.next(choose(reader, "Spring"));

        // A second read of the same book opens on Spring, the chapter chosen last, not on the
        // first chapter.
        assertTrue(page(read(2001)).contains("When spring came"));
    }
}
