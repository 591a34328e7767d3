/*
 * Posts a BitmapSyncResult for the current source bitmap, blocks until it has run, then runs
 * cropRectRunnable against the synced view.
 */
package com.youdao.sdk.ydcropper;

import java.util.concurrent.CountDownLatch;

class BitmapSyncTask implements Runnable {
    final YDCropperActivity activity;

    BitmapSyncTask(YDCropperActivity activity) {
        this.activity = activity;
    }

    public void run() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        this.activity.handler.post(new BitmapSyncResult(this, this.activity.sourceBitmap, countDownLatch));
        try {
            // Must not run on the handler's own thread, or it would wait for a result that can
            // never run.
            countDownLatch.await();
            this.activity.cropRectRunnable.run();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
