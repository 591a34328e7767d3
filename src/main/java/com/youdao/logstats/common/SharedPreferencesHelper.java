package com.youdao.logstats.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The log library's own preferences. initSharedPreferences must run before the other methods.
 */
public class SharedPreferencesHelper {

    private static final String PREFS_NAME = "com_youdao_logstats";

    private static final String KEY_VENDOR = "vendor";

    private static SharedPreferences sPreferences;

    public static synchronized void initSharedPreferences(Context context) {
        if (sPreferences == null) {
            sPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Keeps the first vendor ever stored, so the channel an install came from is not replaced by
     * a later build's.
     */
    public static void setVendor(String vendor) {
        if (vendor != null && !sPreferences.contains(KEY_VENDOR)) {
            sPreferences.edit().putString(KEY_VENDOR, vendor).apply();
        }
    }

    public static String getVendor() {
        return sPreferences.getString(KEY_VENDOR, null);
    }
}
