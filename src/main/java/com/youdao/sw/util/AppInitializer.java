package com.youdao.sw.util;

import android.content.Context;

/**
 * One-time setup run from Application.onCreate: keeps the application context for the helpers
 * that take no Context (ToastUtil) and configures the shared image loader.
 */
public final class AppInitializer {

    private static Context appContext;

    private AppInitializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ImageLoader2.init(appContext);
    }

    /**
     * The context given to init, or null before init has run.
     */
    static Context getContext() {
        return appContext;
    }
}
