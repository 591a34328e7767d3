/*
 * Loads a bitmap from the Uri through the activity's content resolver and posts it, even if null,
 * to the handler as a UriBitmapResult.
 */
package com.youdao.sdk.ydcropper;

import android.net.Uri;

class UriBitmapLoadTask implements Runnable {
    final YDCropperActivity activity;
    private final Uri uri;

    UriBitmapLoadTask(YDCropperActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void run() {
        this.activity.handler.post(new UriBitmapResult(this, BitmapLoader.loadFromUri(this.uri, this.activity.contentResolver)));
    }
}
