package com.youdao.sw.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts, from any thread (off the main thread they are posted to it).
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /** Uses the application context kept by AppInitializer; does nothing before init. */
    public static void show(String message) {
        show(AppInitializer.getContext(), message);
    }

    public static void show(Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context target = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(target, message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
