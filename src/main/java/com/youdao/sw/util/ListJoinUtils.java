package com.youdao.sw.util;

import java.util.List;

/**
 * Joins list items into one string: ["a","b","c"] with "," gives "a,b,c".
 */
public final class ListJoinUtils {

    private ListJoinUtils() {
    }

    public static String join(List<String> items, String separator) {
        return join(items, separator, Integer.MAX_VALUE);
    }

    /** Joins at most the first limit items; a null list gives "". */
    public static String join(List<String> items, String separator, int limit) {
        StringBuilder joined = new StringBuilder();
        if (items == null) {
            return "";
        }
        int count = Math.min(limit, items.size());
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                joined.append(separator);
            }
            joined.append(items.get(i));
        }
        return joined.toString();
    }
}
