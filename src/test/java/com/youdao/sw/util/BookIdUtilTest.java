/*
 * Checks BookIdUtil's ids: lowercase 32-digit hex MD5 digests, equal for equal input and different
 * for different input, including local file names and paths. toBookId first resolves a path to one
 * absolute form, so every spelling of the same file gives one id.
 */
package com.youdao.sw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookIdUtilTest {

    @Test
    public void idsAreMd5HexSafeAsFileNames() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", BookIdUtil.toMd5("abc"));
        // A null input gives a fixed digest instead of throwing.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", BookIdUtil.toMd5(null));
        String id = BookIdUtil.id("http://server.example/download.s?type=book&id=7");
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, BookIdUtil.id("http://server.example/download.s?type=book&id=7"));
        assertNotEquals(id, BookIdUtil.id("http://server.example/download.s?type=book&id=8"));
        // A non-ASCII file name still gives a plain hex id.
        assertTrue(BookIdUtil.getLocalId("中文书.epub").matches("[0-9a-f]{32}"));
    }

    @Test
    public void aLocalBookHasOneIdHoweverItsPathIsWritten() {
        // Resolved against the working directory, the same base the relative forms below use.
        File book = new File("books/a.txt").getAbsoluteFile();
        String id = BookIdUtil.toBookId(book.getPath());
        assertEquals(id, BookIdUtil.toBookId("books/a.txt"));
        assertEquals(id, BookIdUtil.toBookId("books/sub/../a.txt"));
        assertEquals(id, BookIdUtil.toBookId("./books/a.txt"));
        assertNotEquals(id, BookIdUtil.toBookId("books/b.txt"));
    }
}
