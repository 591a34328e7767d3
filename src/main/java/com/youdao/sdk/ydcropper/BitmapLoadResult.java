/*
 * Posted to the activity's handler with the bitmap a BitmapLoadTask produced; a non-null bitmap
 * goes to onBitmapLoaded and null goes to onBitmapLoadFailed.
 */
package com.youdao.sdk.ydcropper;

import android.graphics.Bitmap;

class BitmapLoadResult implements Runnable {
    final BitmapLoadTask task;
    private final Bitmap bitmap;

    BitmapLoadResult(BitmapLoadTask bitmapLoadTask, Bitmap bitmap) {
        task = bitmapLoadTask;
        this.bitmap = bitmap;
    }

    public void run() {
        if (this.bitmap != null) {
            task.activity.onBitmapLoaded(this.bitmap);
        } else {
            task.activity.onBitmapLoadFailed();
        }
    }
}
