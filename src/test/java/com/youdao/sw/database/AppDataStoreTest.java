/*
 * Exercises AppDataStore against a real SQLite database under Robolectric, one kind of record per
 * test: news by channel, favorite books, local books, words, reading history and web addresses.
 * setUp clears the store's static singleton so each test gets a store opened on that test's new
 * database. Order checks depend on row times, so tick separates saves that must sort apart. Each
 * test saves, reads back by page or lookup, then deletes and confirms the rows are gone.
 */
package com.youdao.sw.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.FavoriteBook;
import com.youdao.sw.data.HistoryNews;
import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.News;
import com.youdao.sw.data.SuperDataMan;
import com.youdao.sw.data.WebAddr;
import com.youdao.sw.data.WordBook;
import com.youdao.sw.translate.GsonProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AppDataStore on Robolectric's SQLite: what is saved comes back, newest first, page by page,
 * and goes again when deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataStoreTest {
    private AppDataStore store;

    @Before
    public void setUp() throws Exception {
        // The singleton outlives a test's application and database.
        Field field = AppDataStore.class.getDeclaredField("dm");
        field.setAccessible(true);
        // A static field takes null as its target; clearing it makes getInstance build a new store
        // on the next line.
        field.set(null, null);
        store = AppDataStore.getInstance();
    }

    /** Lets the clock move on, so rows saved one after another get different times. */
    private static void tick() throws InterruptedException {
        // Sleeps on both the thread and Robolectric's SystemClock, which only moves when told to,
        // so whichever clock a save reads has advanced by a few milliseconds.
        Thread.sleep(3);
        SystemClock.sleep(3);
    }

    private static News news(long id, String title, String ctType) {
        News news = new News();
        news.setId(id);
        news.setTitle(title);
        news.setCtType(ctType);
        return news;
    }

    private static List<Long> ids(List<News> list) {
        List<Long> ids = new ArrayList<Long>();
        for (News news : list) {
            ids.add(news.getId());
        }
        return ids;
    }

    /**
     * Uses the app's own Gson so books are built as from a server answer, with id left null when
     * the JSON has none.
     */
    private static <T> T fromJson(String json, Class<T> type) {
        return GsonProvider.getInstance().getGson().fromJson(json, type);
    }

    @Test
    public void newsPagesByChannelInTheServersOrder() {
        // The server lists the newest first; saveNewsList stores them so that paging keeps it.
        store.saveNewsList(Arrays.asList(news(5, "e", "news"), news(4, "d", "video"), news(3, "c", "news"),
                news(2, "b", "news"), news(1, "a", "news")), "world");
        store.saveNews(news(9, "other", "news"), "sports");

        // Paging is offset then count: offset 0, count 2 gives 5 and 4, offset 2 gives 3 and 2,
        // and the video item stays because only the channel filters.
        assertEquals(Arrays.asList(5L, 4L), ids(store.getNewsByChannel(0, 2, "world")));
        assertEquals(Arrays.asList(3L, 2L), ids(store.getNewsByChannel(2, 2, "world")));
        // A count past the end returns what is left, here just 1; news 9, saved under "sports",
        // never appears in "world".
        assertEquals(Arrays.asList(1L), ids(store.getNewsByChannel(4, 10, "world")));
        assertEquals("d", store.findNews(4).getTitle());
        assertNull(store.findNews(77));
        // Each id found gains "#" and its ctType, an unknown id stays bare, and all are joined by
        // commas with none trailing; an empty list gives "".
        assertEquals("4#video,77,5#news", store.getTypeIds(Arrays.asList("4", "77", "5")));
        assertEquals("", store.getTypeIds(new ArrayList<String>()));

        store.deleteNews(news(4, "d", "video"));
        assertFalse(store.hasNews(4));
        assertTrue(store.hasNews(9));
        // deleteAllNews clears every channel, not only the one last read.
        store.deleteAllNews();
        assertTrue(store.getNewsByChannel(0, 10, "sports").isEmpty());
    }

    @Test
    public void favoriteBooksAreKeptOncePerBookNewestFirst() throws Exception {
        Book seven = fromJson("{\"id\":7,\"title\":\"Seven\"}", Book.class);
        assertTrue(store.saveFavoriteBook(seven));
        tick();
        assertTrue(store.saveFavoriteBook(fromJson("{\"id\":9,\"title\":\"Nine\"}", Book.class)));
        // Saving returns false for a book already kept, matched by id, and for one with no id.
        assertFalse(store.saveFavoriteBook(seven));
        assertFalse(store.saveFavoriteBook(fromJson("{\"title\":\"No id\"}", Book.class)));

        List<Book> books = store.getFavoriteBookItems();
        assertEquals("Nine", books.get(0).getTitle());
        assertEquals(2, books.size());
        // The id list ends with a comma, and its order, 7 then 9, is the reverse of the
        // newest-first item list.
        assertEquals("7,9,", store.getFavoriteBookIds());

        // Opening a book brings it to the front, found by its row time.
        tick();
        // The second item, the older book 7, is found by its row time; touching it gives it a new
        // time that puts it first.
        store.touchFavoriteBook(books.get(1).getTime());
        List<FavoriteBook> favorites = store.getFavoriteBooks();
        assertEquals(Long.valueOf(7), favorites.get(0).getBook().getId());
        assertTrue(favorites.get(0).getTime() > favorites.get(1).getTime());

        // Deleting several takes id strings, while deleting one takes the Book itself.
        store.deleteFavoriteBooks(Arrays.asList("9"));
        assertFalse(store.hasFavoriteBook(9));
        store.deleteFavoriteBook(seven);
        assertTrue(store.getFavoriteBooks().isEmpty());
    }

    @Test
    public void localBooksAreListedByLastUseAndDeletedByPath() throws Exception {
        LocalBook first = new LocalBook();
        // The apostrophe checks that a quote inside a path does not break saving, finding or
        // deleting by that path.
        first.setLocalPath("/books/it's.txt");
        first.setTitle("it's");
        LocalBook second = new LocalBook();
        second.setLocalPath("/books/two.epub");
        second.setTitle("two");
        assertTrue(store.saveLocalBook(first));
        tick();
        assertTrue(store.saveLocalBook(second));
        // A book without a local path is refused.
        assertFalse(store.saveLocalBook(new LocalBook()));
        assertEquals("two", store.getLocalBooks().get(0).getTitle());

        tick();
        store.touchLocalBook("/books/it's.txt");
        // Touching puts the book first by last use, and updateLocalBookImage sets the cover path
        // that reads back as mainImage.
        store.updateLocalBookImage("/books/it's.txt", "/covers/1.jpg", "");
        assertEquals("/books/it's.txt", store.getLocalBooks().get(0).getLocalPath());
        assertEquals("/covers/1.jpg", store.findLocalBook("/books/it's.txt").getMainImage());
        assertNull(store.findLocalBook("/books/none.txt"));

        // Deleting several also takes them off the saved path lists.
        SuperDataMan.savePref("local_book", "[\"/books/it's.txt\",\"/books/keep.txt\"]");
        store.deleteLocalBooks(Arrays.asList("/books/it's.txt"));
        assertNull(store.findLocalBook("/books/it's.txt"));
        assertEquals("[\"/books/keep.txt\"]", SuperDataMan.getPref("local_book", ""));
        store.deleteLocalBook(second);
        assertTrue(store.getLocalBooks().isEmpty());
    }

    @Test
    public void wordsAreStoredOnceInLowerCaseAndPagedNewestFirst() {
        for (String spelling : new String[] {"Apple", "pear", "plum"}) {
            WordBook word = new WordBook();
            word.setWord(spelling);
            word.setMeans("n. " + spelling);
            // Words are stored in lower case, as the later reads show, with their meanings kept as
            // given.
            assertTrue(store.saveWordBook(word));
        }
        WordBook again = new WordBook();
        again.setWord("APPLE");
        // The duplicate check ignores case, so "APPLE" after "Apple" is refused, and hasWord
        // matches any casing.
        assertFalse(store.saveWordBook(again));
        assertTrue(store.hasWord("ApPle"));

        // Newest first: plum and pear on the first page, apple on the page from offset 2.
        List<WordBook> page = store.getWordBooks(0, 2);
        assertEquals("plum", page.get(0).getWord());
        assertEquals("pear", page.get(1).getWord());
        assertEquals("apple", store.getWordBooks(2, 2).get(0).getWord());
        assertEquals("n. Apple", store.getWordBooks(2, 2).get(0).getMeans());

        // deleteWord matches regardless of case too.
        store.deleteWord("APPLE");
        assertFalse(store.hasWord("apple"));
        store.deleteAllWords();
        assertTrue(store.getWordBooks(0, 10).isEmpty());
    }

    @Test
    public void historyKeepsOneRowPerNewsAndTypeNewestFirst() throws Exception {
        store.saveHistoryNews(news(1, "One", "news"));
        tick();
        store.saveHistoryNews(news(2, "Two", "video"));
        // Saved again without a tick, id 1 adds no row and keeps its first title, and its time may
        // equal that of id 2, hence the >= below.
        store.saveHistoryNews(news(1, "One again", "news"));

        List<HistoryNews> history = store.getHistoryNews();
        assertEquals(2, history.size());
        assertEquals(Long.valueOf(2), history.get(0).getId());
        // The stored News keeps its ctType, read back through getNews.
        assertEquals("video", history.get(0).getNews().getCtType());
        assertEquals("One", history.get(1).getTitle());
        assertTrue(history.get(0).getTime() >= history.get(1).getTime());

        store.deleteAllHistory();
        assertTrue(store.getHistoryNews().isEmpty());
    }

    @Test
    public void webAddressesAreSavedOncePerUrlAndRefreshedOnRepeat() throws Exception {
        WebAddr news = new WebAddr();
        news.setTitle("News");
        news.setUrl("http://news.example/a");
        WebAddr blog = new WebAddr();
        blog.setTitle("Blog");
        blog.setUrl("http://blog.example/");
        WebAddr untitled = new WebAddr();
        untitled.setUrl("http://x.example/");

        assertTrue(store.saveWebAddr(news));
        tick();
        assertTrue(store.saveWebAddr(blog));
        // An address without a title is refused.
        assertFalse(store.saveWebAddr(untitled));
        assertEquals("Blog", store.getWebAddrs().get(0).getTitle());

        tick();
        // A URL already saved returns false but gets a new time, moving it to the front without a
        // second row.
        assertFalse(store.saveWebAddr(news));
        List<WebAddr> all = store.getWebAddrs();
        assertEquals(2, all.size());
        assertEquals("http://news.example/a", all.get(0).getUrl());

        store.deleteWebAddr("http://news.example/a");
        assertFalse(store.hasWebAddr("http://news.example/a"));
        store.deleteAllWebAddrs();
        assertTrue(store.getWebAddrs().isEmpty());
    }
}
