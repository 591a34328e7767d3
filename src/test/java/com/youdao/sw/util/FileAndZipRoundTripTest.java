/*
 * Round-trips text through FileUtil and archives through ZipUtil in a temporary folder. TEXT mixes
 * CJK, non-ASCII punctuation, a newline and an emoji that takes four bytes in UTF-8, so any step
 * that splits or misreads multi-byte characters changes it. readFile must also recognise a GBK
 * file, and readContent must return whole characters for byte ranges. The archive test checks that
 * unzip rebuilds the tree and that an entry naming a path above the target fails with an
 * IOException and writes nothing.
 */
package com.youdao.sw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileAndZipRoundTripTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String TEXT = "第一章 The start — “quoted” text\nline two 😀 end";

    @Test
    public void textWrittenIsReadBackWhateverTheEncodingOfTheFile() throws IOException {
        // The cache/book folders do not exist yet, so writeFile has to create them.
        String path = new File(tmp.getRoot(), "cache/book/book_42.txt").getPath();
        FileUtil.writeFile(TEXT, path);
        assertEquals(TEXT, FileUtil.readFile(path));
        assertEquals(TEXT, FileUtil.readFile(new File(path)));

        File gbk = tmp.newFile("gbk.txt");
        write(gbk, "本地书籍 GBK".getBytes(Charset.forName("GBK")));
        assertEquals("本地书籍 GBK", FileUtil.readFile(gbk));

        // A missing file gives null, not an exception.
        assertNull(FileUtil.readFile(new File(tmp.getRoot(), "missing.txt").getPath()));
    }

    @Test
    public void byteRangesThatMeetRebuildTheWholeTextWithoutSplittingCharacters() {
        String path = new File(tmp.getRoot(), "book.txt").getPath();
        FileUtil.writeFile(TEXT, path);
        long size = FileUtil.getFileSize(new File(path));
        StringBuilder joined = new StringBuilder();
        // Five-byte windows cut through three- and four-byte characters; each read must move its
        // edges to character boundaries the same way at both ends, so no replacement character
        // appears and the parts join back without loss or overlap.
        for (int begin = 0; begin < size; begin += 5) {
            String part = FileUtil.readContent(path, begin, begin + 5);
            assertFalse(part, part.contains("\uFFFD"));
            joined.append(part);
        }
        assertEquals(TEXT, joined.toString());
        // A range that starts at the end of the file gives an empty string.
        assertEquals("", FileUtil.readContent(path, (int) size, (int) size + 10));
    }

    @Test
    public void anArchiveUnzipsToTheSameTreeAndAnEscapingEntryIsRefused() throws IOException {
        File zip = new File(tmp.getRoot(), "book.epub");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("mimetype"));
            out.write("application/epub+zip".getBytes("UTF-8"));
            // A directory entry with no data must become a folder, not a file.
            out.putNextEntry(new ZipEntry("OEBPS/"));
            out.putNextEntry(new ZipEntry("OEBPS/text/ch1.html"));
            out.write(TEXT.getBytes("UTF-8"));
        }
        File dest = new File(tmp.getRoot(), "out");
        ZipUtil.unzip(zip.getPath(), dest.getPath());
        assertEquals("application/epub+zip", FileUtil.readFile(new File(dest, "mimetype")));
        assertEquals(TEXT, FileUtil.readFile(new File(dest, "OEBPS/text/ch1.html")));

        File evil = new File(tmp.getRoot(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(evil))) {
            // Resolved against out2, this entry would land in the temporary root, which the last
            // assertion checks.
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(1);
        }
        try {
            ZipUtil.unzip(evil.getPath(), new File(tmp.getRoot(), "out2").getPath());
            fail("extracted an entry outside the target");
        } catch (IOException expected) {
        }
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
