/*
 * Checks the cloud bookshelf on the books tab: downloading a book so its chapters are read from
 * the cache, deleting checked books with the sync that follows, and downloads that fail partway or
 * outright. Each test starts with books 2001 and 2002 as favourites and deletes the downloaded
 * zips afterwards, since those files stay on disk between tests.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.sun.net.httpserver.HttpServer;
import com.youdao.sw.d.AppDownloader;
import com.youdao.sw.d.DownloadManager;
import com.youdao.sw.data.Book;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookDownloadDataMan;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.translate.GsonProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

/** The cloud bookshelf on the books tab: its books, deleting some, and downloading one for offline reading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudShelfTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void forgetStores() throws Exception {
        BookScreens.freshStores();
        // Gson's fromJson parses leniently, so the unquoted keys and single quotes are accepted.
        for (String book : new String[] {"{id:2001,title:'The Lighthouse Keeper'}", "{id:2002,title:'A Walk Through London'}"}) {
            AppDataStore.getInstance().saveFavoriteBook(GsonProvider.getInstance().getGson().fromJson(book, Book.class));
        }
    }

    @After
    public void removeDownloads() {
        // A download is kept as the book's title plus .zip under DOWNLOAD_DIR.
        new File(AppDownloader.DOWNLOAD_DIR, "The Lighthouse Keeper.zip").delete();
        new File(AppDownloader.DOWNLOAD_DIR, "A Walk Through London.zip").delete();
    }

    static Tabhome shelf() throws Exception {
        Tabhome home = BookScreens.homeOn(R.id.index_tab2);
        BookScreens.tap(home, "我的书架");
        return home;
    }

    static View row(View inRow) {
        // Precondition: the view must sit inside an AdapterView's row, or the climb runs out of
        // View parents and the cast fails.
        while (!(inRow.getParent() instanceof AdapterView)) {
            inRow = (View) inRow.getParent();
        }
        return inRow;
    }

    @Test
    public void shelfDownloadsABookForOfflineReadingAndDeletesCheckedBooks() throws Exception {
        Tabhome home = shelf();
        row(BookScreens.awaitText(home, "The Lighthouse Keeper")).findViewById(R.id.downloadBtn).performClick();
        StartAppTest.await(() -> BookDownloadDataMan.getBookDataMan().isDownloadedBook("2001"));
        // After the download, chapter 1 of book 2001 is read from the cache without another
        // request.
        assertTrue(BookDataMan.getBookDataMan().getCacheChapterContent(2001L, 1L).contains("The storm came in the night."));
        assertEquals(1, backend.received("/download.s").size());

        BookScreens.tap(home, "编辑");
        BookScreens.tap(home, "A Walk Through London");
        // Finishing edit mode deletes only the checked book and keeps the other.
        home.findViewById(R.id.editFinishedBtn).performClick();
        assertFalse(AppDataStore.getInstance().hasFavoriteBook(2002));
        assertTrue(AppDataStore.getInstance().hasFavoriteBook(2001));
        // The sync lists the remaining ids each followed by a comma, so 2001 alone gives "2001,".
        assertEquals("2001,", backend.awaitReceived("/collsync.s", 1).get(0).text("bookIds"));
    }

    /**
     * The book's zip comes from a server of this test (the backend stand-in sends whole bodies),
     * which cuts the first answer off after half of it.
     */
    @Test
    public void aDownloadCutOffMidwayIsNotShownAsDoneAndCanBeTriedAgain() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("1.txt"));
        // One entry of 100000 zero bytes makes the archive the server sends.
        zip.write(new byte[100000]);
        zip.close();
        final byte[] body = bytes.toByteArray();
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back below for the URL.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            // The header always promises the whole length, but the first request gets only half:
            // with a 1000-byte body, 500 bytes are sent before the close, so the client reads
            // short.
            out.write(body, 0, requests.incrementAndGet() == 1 ? body.length / 2 : body.length);
            out.flush();
            exchange.close();
        });
        site.start();
        Book book = GsonProvider.getInstance().getGson().fromJson("{id:2099,title:'Cut Off',chapters:[{chapter:1,name:'One'}]}", Book.class);
        // The book and its single chapter are cached before the download starts.
        BookDataMan.getBookDataMan().putCacheBook(book);
        String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/download.s?type=book&id=2099";
        try {
            DownloadManager.getInstance().startBookDownload(RuntimeEnvironment.getApplication(), url, book);
            StartAppTest.await(() -> requests.get() == 1);
            // After the first request, the client is given a second to handle the cut-off answer
            // before the checks.
            StartAppTest.settle(1000);
            assertFalse(BookDownloadDataMan.getBookDataMan().isDownloadedBook("2099"));
            assertTrue(BookDownloadDataMan.getBookDataMan().getDownloadProgress(book) < 100);

            // The second request gets the whole body, so this attempt ends downloaded.
            DownloadManager.getInstance().startBookDownload(RuntimeEnvironment.getApplication(), url, book);
            StartAppTest.await(() -> BookDownloadDataMan.getBookDataMan().isDownloadedBook("2099"));
        } finally {
            site.stop(0);
            new File(AppDownloader.DOWNLOAD_DIR, "Cut Off.zip").delete();
        }
    }

    @Test
    public void aBookTheServerCannotSendIsNotMarkedDownloaded() throws Exception {
        Tabhome home = shelf();
        row(BookScreens.awaitText(home, "A Walk Through London")).findViewById(R.id.downloadBtn).performClick();
        // The request reaches the backend, then half a second passes before the checks that
        // nothing was kept.
        backend.awaitReceived("/download.s", 1);
        StartAppTest.settle(500);
        assertFalse(BookDownloadDataMan.getBookDataMan().isDownloadedBook("2002"));
        assertFalse(new File(AppDownloader.DOWNLOAD_DIR, "A Walk Through London.zip").exists());
        // The failure is reported and the book can be asked for again.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // A second tap sends a second /download.s request, so the failure left the book free to be
        // asked for again.
        row(BookScreens.awaitText(home, "A Walk Through London")).findViewById(R.id.downloadBtn).performClick();
        backend.awaitReceived("/download.s", 2);
    }
}
