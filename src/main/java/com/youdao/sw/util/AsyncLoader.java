package com.youdao.sw.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs local storage work off the main thread. All tasks share one worker thread, so two syncs
 * of the same list never interleave their writes.
 */
public final class AsyncLoader {

    public interface AsyncLoadCallback {
        /** Runs on the worker thread; its result goes to onFinished. */
        Object saveStats();

        void onFinished(Object ret);
    }

    public interface ThreadTaskCallback {
        void run();
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "async-loader");
            t.setDaemon(true);
            return t;
        }
    });

    private AsyncLoader() {
    }

    public static void execute(final ThreadTaskCallback task) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.w("AsyncLoader", "task failed", e);
                }
            }
        });
    }

    /**
     * saveStats runs on the worker thread, then onFinished on the handler's thread (the main
     * thread when handler is null). A failing saveStats still reaches onFinished, with null.
     */
    public static void execute(final AsyncLoadCallback callback, Handler handler) {
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Object ret = null;
                try {
                    ret = callback.saveStats();
                } catch (RuntimeException e) {
                    Log.w("AsyncLoader", "background step failed", e);
                }
                final Object result = ret;
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished(result);
                    }
                });
            }
        });
    }
}
