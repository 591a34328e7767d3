/*
 * Carries one bitmap and, when run, passes it to the activity's showBitmap.
 */
package com.youdao.sdk.ydcropper;

import android.graphics.Bitmap;

class ShowBitmapTask implements Runnable {
    final YDCropperActivity activity;
    private final Bitmap bitmap;

    ShowBitmapTask(YDCropperActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public void run() {
        this.activity.showBitmap(this.bitmap);
    }
}
