/*
 * Passes the loaded bitmap to onBitmapLoaded; unlike BitmapLoadResult, a null bitmap is not sent
 * to onBitmapLoadFailed.
 */
package com.youdao.sdk.ydcropper;

import android.graphics.Bitmap;

class UriBitmapResult implements Runnable {
    final UriBitmapLoadTask task;
    private final Bitmap bitmap;

    UriBitmapResult(UriBitmapLoadTask uriBitmapLoadTask, Bitmap bitmap) {
        task = uriBitmapLoadTask;
        this.bitmap = bitmap;
    }

    public void run() {
        task.activity.onBitmapLoaded(this.bitmap);
    }
}
