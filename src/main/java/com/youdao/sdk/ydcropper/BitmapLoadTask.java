/*
 * Loads a bitmap from the Uri through the activity's content resolver, or from the file path when
 * the Uri is null. It then posts the result, which may be null, to the activity's handler as a
 * BitmapLoadResult.
 */
package com.youdao.sdk.ydcropper;

import android.graphics.Bitmap;
import android.net.Uri;

class BitmapLoadTask implements Runnable {
    final YDCropperActivity activity;
    private final Uri uri;
    private final String path;

    BitmapLoadTask(YDCropperActivity activity, Uri uri, String path) {
        this.activity = activity;
        this.uri = uri;
        this.path = path;
    }

    public void run() {
        Bitmap bitmap;
        if (this.uri != null) {
            bitmap = BitmapLoader.loadFromUri(this.uri, this.activity.contentResolver);
        } else {
            bitmap = BitmapLoader.loadFromPath(this.path);
        }
        this.activity.handler.post(new BitmapLoadResult(this, bitmap));
    }
}
