/*
 * Builds a one-chapter EPUB in memory and serves it from a local HTTP server on a free port. It
 * then opens the in-app browser on a web page and hands the file's URL, type and size to the
 * browser's download listener. It confirms the download dialog, then the keep dialog, and waits
 * for the toast before searching the local shelf for a book whose path ends in the file name. The
 * finally block stops the server and deletes the downloaded file, so a failed assertion leaves
 * neither behind.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.sun.net.httpserver.HttpServer;
import com.youdao.sw.d.AppDownloader;
import com.youdao.sw.data.LocalBook;
import com.youdao.sw.database.AppDataStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

/**
 * A page links an EPUB; the in-app browser downloads it after a confirmation and, after a
 * second one, keeps it on the local shelf. The backend stand-in serves no EPUB, so the linked
 * file comes from a small server of this test (an EPUB made here with epublib); the WebView's
 * download callback is called as the WebView would call it.
 */
@RunWith(RobolectricTestRunner.class)
public class EpubDownloadTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aLinkedEpubIsDownloadedAndKeptOnTheLocalShelf() throws Exception {
        Book epub = new Book();
        epub.getMetadata().addTitle("Night Walks");
        epub.addSection("One", new Resource("<html><body><p>The city at night.</p></body></html>".getBytes("UTF-8"), "one.html"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new EpubWriter().write(epub, bytes);
        final byte[] body = bytes.toByteArray();
        // nanoTime makes the name differ between runs, so the endsWith check below cannot match a
        // book left by an earlier run.
        String name = "walks" + System.nanoTime() + ".epub";
        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // URL is built.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            // The declared length equals the archive size, so the client reads the whole body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        site.start();
        try {
            String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/" + name;
            Activity host = NewsScreens.host();
            IntentNavigator.openLocalNewsBrowser(host, "http://reader.example/web/culture.html");
            LocalNewsBrowserActivity browser = (LocalNewsBrowserActivity) StartAppTest.startNext(host);
            new DownloadStartListener(browser).onDownloadStart(url, "", "", "application/epub+zip", body.length);
            confirm(ShadowDialog.getLatestDialog());
            // The second dialog is not showing at once, so the test polls until a dialog is
            // showing again before confirming it.
            StartAppTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            confirm(ShadowDialog.getLatestDialog());
            StartAppTest.await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
            boolean kept = false;
            for (LocalBook b : AppDataStore.getInstance().getLocalBooks()) {
                // The |= keeps kept true once any book matches; books with a null path are
                // skipped.
                kept |= b.getLocalPath() != null && b.getLocalPath().endsWith(name);
            }
            assertTrue(kept);
        } finally {
            site.stop(0);
            new File(AppDownloader.DOWNLOAD_DIR, name).delete();
        }
    }

    /**
     * Requires the dialog to be showing, clicks its open button, and fails if the click did not
     * dismiss it.
     */
    private static void confirm(Dialog dialog) {
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.openBtn).performClick();
        assertEquals(false, dialog.isShowing());
    }
}
