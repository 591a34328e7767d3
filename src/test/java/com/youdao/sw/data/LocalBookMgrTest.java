/*
 * Opens files through LocalBookMgr.openLocalBook and records what its OpenBookListener receives.
 * The tests check which LocalBook subclass the extension selects, result codes 200 and 400,
 * chapter names and chapter content. setUp clears the static singletons of LocalBookMgr and
 * AppDataStore by reflection, so each test starts without instances or a saved chapter list from
 * earlier tests. Text files are cut into fixed-size chapters and decoded in the file's encoding,
 * GBK or UTF-8 here. HTML files become one chapter, and EPUB chapters follow the table of contents
 * and then the rest of the spine.
 */
package com.youdao.sw.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.youdao.sw.database.AppDataStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Imported books opened through LocalBookMgr: the reader it picks by extension, its chapters and
 * their text in the file's encoding.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalBookMgrTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each callback adds to both lists together, so index 0 of each belongs to the same answer.
     */
    private final List<OpenBookResult> results = new ArrayList<OpenBookResult>();
    private final List<LocalBook> books = new ArrayList<LocalBook>();
    private final OpenBookListener listener = new OpenBookListener() {
        @Override
        public void open(OpenBookResult result, LocalBook book) {
            results.add(result);
            books.add(book);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Every static field whose type is its own class is set to null, clearing singleton
        // instances held there between tests.
        for (Class<?> type : new Class<?>[] {LocalBookMgr.class, AppDataStore.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Creates the file in the temporary folder; newFile throws if that name already exists in this
     * test's folder.
     */
    private File write(String name, byte[] content) throws IOException {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    /**
     * Clears earlier answers, opens the file and requires exactly one callback before the call
     * returns, then returns the book it carried, which is null for a refused file.
     */
    private LocalBook open(File file) {
        results.clear();
        books.clear();
        LocalBookMgr.getLocalBookMgr().openLocalBook(file.getAbsolutePath(), listener);
        assertEquals(1, results.size());
        return books.get(0);
    }

    @Test
    public void txtBookIsCutIntoChaptersOfFixedSizeInItsEncoding() throws Exception {
        // One single-byte letter followed by 2000 characters that are three bytes each in UTF-8.
        StringBuilder text = new StringBuilder("a");
        for (int i = 0; i < 2000; i++) {
            text.append('汉');
        }
        // 6001 bytes in UTF-8: two chapters, and the cut falls inside a character.
        LocalBook book = open(write("long.txt", text.toString().getBytes("UTF-8")));
        assertTrue(book instanceof TxtLocalBook);
        assertEquals(200, results.get(0).getCode());
        // chapterTitle takes a zero-based index: index 1 gives the title with number 2, so titles
        // count from one, and index 2, past the last chapter, gives a fixed fallback text.
        assertEquals(2, book.getChapters().size());
        assertEquals("第2章", book.chapterTitle(1));
        assertEquals("未知", book.chapterTitle(2));
        // Joining both chapters must restore the text exactly, so the character at the cut is
        // neither lost nor doubled.
        assertEquals(text.toString(), book.chaptorContentByIndex(0) + book.chaptorContentByIndex(1));

        String chinese = "第一章 你好，世界";
        // The same text encoded as GBK and as UTF-8 both read back unchanged, and the upper-case
        // .TXT extension still opens as text.
        assertEquals(chinese, open(write("gbk.txt", chinese.getBytes(Charset.forName("GBK")))).currentContent());
        assertEquals(chinese, open(write("utf8.TXT", chinese.getBytes("UTF-8"))).currentContent());
    }

    @Test
    public void htmlBookIsOneChapterNamedAfterTheFile() throws Exception {
        String page = "<html><body><p>Hello reader</p></body></html>";
        LocalBook book = open(write("page.htm", page.getBytes("UTF-8")));
        assertTrue(book instanceof HtmlLocalBook);
        assertEquals(1, book.getChapters().size());
        // The only chapter is named after the file, extension included.
        assertEquals("page.htm", book.chapterTitle(0));
        // Any index returns the whole page, even 3 with a single chapter.
        assertEquals(page, book.chaptorContentByIndex(3));
    }

    @Test
    public void unknownOrMissingFilesAreRefused() throws Exception {
        // An unknown extension and a missing file both give a null book with code 400.
        assertNull(open(write("notes.pdf", new byte[] {1, 2, 3})));
        assertEquals(400, results.get(0).getCode());
        assertNull(open(new File(folder.getRoot(), "gone.txt")));
        assertEquals(400, results.get(0).getCode());
        // A text file named .epub is answered once, with 400, and read no further.
        File fake = write("notes.epub", "plain text".getBytes("UTF-8"));
        // Opened on a daemon thread with a 10 second join, so a hang fails the test instead of
        // blocking the run, and the leftover thread cannot keep the JVM alive.
        Thread opening = new Thread(() -> open(fake));
        opening.setDaemon(true);
        opening.start();
        opening.join(10000);
        assertFalse(opening.isAlive());
        // Exactly one callback: a second answer after the refusal would add another entry.
        assertEquals(1, results.size());
        assertEquals(400, results.get(0).getCode());
    }

    /**
     * Writes one UTF-8 text entry; entries land in the archive in call order, so mimetype comes
     * first.
     */
    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    /**
     * Wraps the body in a minimal XHTML page with the XML declaration and XHTML namespace.
     */
    private static String html(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\">"
                + "<head><title>t</title></head><body><p>" + body + "</p></body></html>";
    }

    /** Two chapters in the table of contents and a page of notes that only the spine lists. */
    private File epub() throws IOException {
        // The container points to OEBPS/content.opf. Its manifest lists the ncx and three pages,
        // and its spine orders c1, c2 and notes, while the navMap names only ch1 and ch2.
        File file = new File(folder.getRoot(), "little.epub");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        entry(zip, "mimetype", "application/epub+zip");
        entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile "
                + "full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
                + "</rootfiles></container>");
        entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package "
                + "xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"bookid\">"
                + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Little Book</dc:title>"
                + "<dc:identifier id=\"bookid\">little-1</dc:identifier></metadata><manifest>"
                + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                + "<item id=\"c1\" href=\"ch1.html\" media-type=\"application/xhtml+xml\"/>"
                + "<item id=\"c2\" href=\"ch2.html\" media-type=\"application/xhtml+xml\"/>"
                + "<item id=\"notes\" href=\"notes.html\" media-type=\"application/xhtml+xml\"/>"
                + "</manifest><spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/>"
                + "<itemref idref=\"notes\"/></spine></package>");
        entry(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ncx "
                + "xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head/>"
                + "<docTitle><text>Little Book</text></docTitle><navMap>"
                + "<navPoint id=\"p1\" playOrder=\"1\"><navLabel><text>Chapter One</text></navLabel>"
                + "<content src=\"ch1.html\"/></navPoint>"
                + "<navPoint id=\"p2\" playOrder=\"2\"><navLabel><text>Chapter Two</text></navLabel>"
                + "<content src=\"ch2.html\"/></navPoint></navMap></ncx>");
        entry(zip, "OEBPS/ch1.html", html("First words"));
        entry(zip, "OEBPS/ch2.html", html("Second words"));
        entry(zip, "OEBPS/notes.html", html("Notes"));
        zip.close();
        return file;
    }

    /**
     * Collects chapter names in list order, so the whole sequence, including order, is compared at
     * once.
     */
    private static List<String> names(LocalBook book) {
        List<String> names = new ArrayList<String>();
        for (LocalBookChapter chapter : book.getChapters()) {
            names.add(chapter.getName());
        }
        return names;
    }

    @Test
    public void epubChaptersFollowTheTableOfContentsThenTheRestOfTheSpine() throws Exception {
        File file = epub();
        LocalBook book = open(file);
        assertTrue(book instanceof EPubLocalBook);
        assertEquals(200, results.get(0).getCode());
        assertEquals("Little Book", book.getTitle());
        List<String> expected = new ArrayList<String>();
        expected.add("Chapter One");
        expected.add("Chapter Two");
        // The spine-only page has no label, so its name is five spaces, its one-based position 3
        // and a dot.
        expected.add("     3.");
        assertEquals(expected, names(book));
        // Chapter paths are resolved against the OPF's folder and begin with a slash.
        assertEquals("/OEBPS/notes.html", book.chaptorPathByIndex(2));
        assertTrue(book.chaptorContentByIndex(1).contains("Second words"));
        // From index 1 the next chapter is 2, so paging on from the last labelled chapter reaches
        // the spine-only page.
        assertEquals(2, ((EPubLocalBook) book).getNextChapterIndex(1));

        // The second opening comes from the saved chapter list.
        assertEquals(expected, names(open(file)));
    }
}
