package com.youdao.sw.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stable ids made from strings. Every id is 32 lower-case hex digits, so it is safe as a file or
 * directory name and never looks like a numeric cloud book id. null counts as "".
 */
public final class BookIdUtil {

    private BookIdUtil() {
    }

    /** MD5 of the UTF-8 text, as lower-case hex. */
    public static String toMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Download id of a url or file name. */
    public static String id(String name) {
        return toMd5(name);
    }

    /** Directory id of an extracted local book, from the book file's name. */
    public static String getLocalId(String fileName) {
        return toMd5(fileName);
    }

    /**
     * Id of a local book. The path is made canonical first, so "books/../a.txt", "./a.txt" and
     * the absolute path of a.txt give one id.
     */
    public static String toBookId(String localPath) {
        if (localPath == null) {
            return toMd5(null);
        }
        File file = new File(localPath);
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            path = file.getAbsolutePath();
        }
        return toMd5(path);
    }
}
