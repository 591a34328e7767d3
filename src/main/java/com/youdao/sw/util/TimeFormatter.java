package com.youdao.sw.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts. A point in time is shown as its local date, "yyyy-MM-dd", so two times give the
 * same text exactly when they fall on the same day (SystemDataMan relies on this for its
 * once-a-day update check). A length of time is shown in its largest whole unit, in English, as
 * the callers append " ago".
 */
public final class TimeFormatter {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    private TimeFormatter() {
    }

    /** Local date of the epoch millis, e.g. "2015-06-01"; null gives "". */
    public static String format(Long millis) {
        if (millis == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static String formatNow() {
        return format(System.currentTimeMillis());
    }

    /**
     * 45 gives "45 seconds", 90 "1 minute", 7200 "2 hours", then days, months (30 days) and
     * years (365 days). Negative lengths count as 0.
     */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        if (s < MINUTE) {
            return plural(s, "second");
        } else if (s < HOUR) {
            return plural(s / MINUTE, "minute");
        } else if (s < DAY) {
            return plural(s / HOUR, "hour");
        } else if (s < MONTH) {
            return plural(s / DAY, "day");
        } else if (s < YEAR) {
            return plural(s / MONTH, "month");
        }
        return plural(s / YEAR, "year");
    }

    /**
     * Accepts a real calendar date written "yyyy-MM-dd" (null passes as "nothing to check");
     * anything else, such as "1990-02-30", "1990-3-5x" or "null", throws IllegalArgumentException.
     */
    public static void checkBirthday(String birthday) {
        if (birthday == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = birthday.matches("\\d{4}-\\d{2}-\\d{2}") ? format.parse(birthday, position) : null;
        if (date == null || position.getIndex() != birthday.length()) {
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + birthday);
        }
    }

    private static String plural(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s");
    }
}
