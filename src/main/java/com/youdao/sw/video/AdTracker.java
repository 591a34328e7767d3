package com.youdao.sw.video;

import android.content.Context;
import android.content.SharedPreferences;

import com.youdao.sw.util.Logger;

/**
 * Remembers where each video URL was left, so playing it again resumes there, and tracks play
 * progress. Tracking only logs; nothing is sent anywhere.
 */
public final class AdTracker {
    private static final String PREFS_NAME = "video_play_positions";

    private AdTracker() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void recordPosition(Context context, String url, int position) {
        if (url != null) {
            prefs(context).edit().putInt(url, Math.max(0, position)).apply();
        }
    }

    /**
     * @return the recorded position in milliseconds, 0 for a URL never recorded
     */
    public static int getResumePosition(Context context, String url) {
        return url == null ? 0 : prefs(context).getInt(url, 0);
    }

    /**
     * Records position as the URL's progress; 0 (playback ended or closed) makes the next play
     * start from the beginning.
     */
    public static void track(Context context, String url, int position) {
        recordPosition(context, url, position);
        Logger.log("video track url=" + url + " position=" + position);
    }
}
