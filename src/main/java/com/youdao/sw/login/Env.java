package com.youdao.sw.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Sign-in environment, set up by the login screen before any sign-in client runs. The clients
 * answer their listeners through {@link #post(Runnable)}, on the main thread, because the
 * listeners update the screen.
 */
public final class Env {
    private static Handler mainHandler;

    private Env() {
    }

    public static synchronized void init(Activity activity) {
        if (mainHandler == null) {
            mainHandler = new Handler(activity.getMainLooper());
        }
    }

    /**
     * Runs the answer on the main thread, after the current message. Works before init too.
     */
    static synchronized void post(Runnable answer) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(answer);
    }
}
