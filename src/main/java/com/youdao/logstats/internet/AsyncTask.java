/*
 * Runs a subclass's doInBackground once on an executor the caller picks. SERIAL_EXECUTOR queues
 * runnables and hands them one at a time to a shared cached pool of daemon threads named
 * "LogAsyncTask #n". executeOnExecutor sets an atomic started flag before it submits the work. The
 * result of doInBackground is dropped, since nothing here passes on results or progress.
 */
package com.youdao.logstats.internet;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The log library's own background task, so its uploads do not queue behind the app's
 * android.os.AsyncTask work. A task runs once.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * One counter for the whole process, starting at 1. Daemon threads do not keep the JVM alive
     * at exit.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LogAsyncTask #" + mCount.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool(THREAD_FACTORY);

    /**
     * Runs its tasks one at a time in the order given, on the pool's threads.
     */
    public static final Executor SERIAL_EXECUTOR = new Executor() {
        private final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();

        private Runnable mActive;

        @Override
        public synchronized void execute(final Runnable r) {
            // The wrapper calls scheduleNext in finally, so the next task starts even when r
            // throws.
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // The queue is started only when nothing is running; otherwise the active task's
            // finally picks this one up.
            if (mActive == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            mActive = mTasks.poll();
            if (mActive != null) {
                THREAD_POOL.execute(mActive);
            }
        }
    };

    private final AtomicBoolean mStarted = new AtomicBoolean();

    protected abstract Result doInBackground(Params... params);

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        // With compareAndSet, a second call, even from another thread, throws instead of running
        // doInBackground twice.
        if (!mStarted.compareAndSet(false, true)) {
            throw new IllegalStateException("Cannot execute task: a task can be executed only once");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doInBackground(params);
            }
        });
        return this;
    }
}
