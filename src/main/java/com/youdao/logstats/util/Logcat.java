package com.youdao.logstats.util;

import android.util.Log;

/**
 * Debug output of the log library.
 */
public final class Logcat {

    private static final String PREFIX = "YDLogStats.";

    private Logcat() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }
}
