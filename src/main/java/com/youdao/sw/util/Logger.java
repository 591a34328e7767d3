package com.youdao.sw.util;

import android.util.Log;

/**
 * App log: log() for debug traces, error() for faults.
 */
public final class Logger {

    private static final String TAG = "sw";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message, Exception e) {
        Log.d(TAG, String.valueOf(message), e);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
