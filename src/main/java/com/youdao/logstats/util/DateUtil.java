package com.youdao.logstats.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times of the log library.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Today as yyyy-MM-dd. The failed-log table compares this text with < and =, and this format
     * sorts in date order.
     */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
