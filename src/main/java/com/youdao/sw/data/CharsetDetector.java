package com.youdao.sw.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Guesses the encoding of a text file from its first 64 KB: a byte order mark decides first, then
 * text that is valid UTF-8 is UTF-8 (plain ASCII included), then valid GBK is GBK, and anything
 * else is read as ISO-8859-1, which decodes every byte. detect gives the index of the name in
 * CHARSET_NAMES.
 */
public class CharsetDetector {
    public static final String[] CHARSET_NAMES = {"UTF-8", "GBK", "UTF-16LE", "UTF-16BE", "ISO-8859-1"};

    static final int UTF8 = 0;
    static final int GBK = 1;
    static final int UTF16LE = 2;
    static final int UTF16BE = 3;
    static final int LATIN1 = 4;

    private static final int SAMPLE_SIZE = 64 * 1024;

    /**
     * A file that cannot be read gives UTF-8.
     */
    public int detect(File file) {
        byte[] buf = new byte[SAMPLE_SIZE];
        int len = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int n;
            while (len < buf.length && (n = in.read(buf, len, buf.length - len)) > 0) {
                len += n;
            }
        } catch (IOException e) {
            return UTF8;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return detect(buf, len, len == buf.length);
    }

    /**
     * truncated says the sample stops inside the file, so a character cut at its end still counts
     * as valid.
     */
    int detect(byte[] b, int len, boolean truncated) {
        if (len >= 3 && (b[0] & 0xFF) == 0xEF && (b[1] & 0xFF) == 0xBB && (b[2] & 0xFF) == 0xBF) {
            return UTF8;
        }
        if (len >= 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xFE) {
            return UTF16LE;
        }
        if (len >= 2 && (b[0] & 0xFF) == 0xFE && (b[1] & 0xFF) == 0xFF) {
            return UTF16BE;
        }
        // Without a mark, UTF-16 text of Latin letters has a zero in every other byte.
        int evenZeros = 0;
        int oddZeros = 0;
        for (int i = 0; i < len; i++) {
            if (b[i] == 0) {
                if (i % 2 == 0) {
                    evenZeros++;
                } else {
                    oddZeros++;
                }
            }
        }
        if (len >= 4 && oddZeros > len / 4 && evenZeros == 0) {
            return UTF16LE;
        }
        if (len >= 4 && evenZeros > len / 4 && oddZeros == 0) {
            return UTF16BE;
        }
        if (isUtf8(b, len, truncated)) {
            return UTF8;
        }
        if (isGbk(b, len, truncated)) {
            return GBK;
        }
        return LATIN1;
    }

    private static boolean isUtf8(byte[] b, int len, boolean truncated) {
        int i = 0;
        while (i < len) {
            int c = b[i] & 0xFF;
            int follow;
            if (c < 0x80) {
                follow = 0;
            } else if (c >= 0xC2 && c <= 0xDF) {
                follow = 1;
            } else if (c >= 0xE0 && c <= 0xEF) {
                follow = 2;
            } else if (c >= 0xF0 && c <= 0xF4) {
                follow = 3;
            } else {
                return false;
            }
            if (i + follow >= len) {
                return follow == 0 || truncated;
            }
            for (int k = 1; k <= follow; k++) {
                if ((b[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            i += follow + 1;
        }
        return true;
    }

    private static boolean isGbk(byte[] b, int len, boolean truncated) {
        int i = 0;
        while (i < len) {
            int c = b[i] & 0xFF;
            if (c < 0x80) {
                i++;
                continue;
            }
            if (c == 0x80 || c == 0xFF) {
                return false;
            }
            if (i + 1 >= len) {
                return truncated;
            }
            int t = b[i + 1] & 0xFF;
            if (t < 0x40 || t == 0x7F || t == 0xFF) {
                return false;
            }
            i += 2;
        }
        return true;
    }
}
