/*
 * Runs on the handler's thread to bring the image view in line with a bitmap, then releases the
 * waiting BitmapSyncTask.
 */
package com.youdao.sdk.ydcropper;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapSyncResult implements Runnable {
    final BitmapSyncTask task;
    private final Bitmap bitmap;
    private final CountDownLatch latch;

    BitmapSyncResult(BitmapSyncTask bitmapSyncTask, Bitmap bitmap, CountDownLatch countDownLatch) {
        task = bitmapSyncTask;
        this.bitmap = bitmap;
        this.latch = countDownLatch;
    }

    public void run() {
        // Swaps only for a non-null bitmap that differs from the current source; the old source is
        // recycled after the view holds the new one.
        if (!(this.bitmap == task.activity.sourceBitmap || this.bitmap == null)) {
            task.activity.imageView.setBitmapWithReset(this.bitmap, true);
            task.activity.sourceBitmap.recycle();
            task.activity.sourceBitmap = this.bitmap;
        }
        if (task.activity.imageView.getCurrentScale() == 1.0f) {
            task.activity.imageView.center(true, true);
        }
        // Reached on every path, so the waiting task is always released.
        this.latch.countDown();
    }
}
