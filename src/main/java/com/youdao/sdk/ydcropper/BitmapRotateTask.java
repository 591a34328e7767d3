/*
 * Rotates the activity's source bitmap by the given rotation and stores the result back as the
 * source. It then wraps it in a RotatableBitmap and posts it to the handler as a
 * BitmapRotateResult.
 */
package com.youdao.sdk.ydcropper;

class BitmapRotateTask implements Runnable {
    final YDCropperActivity activity;
    private final int rotation;

    BitmapRotateTask(YDCropperActivity activity, int rotation) {
        this.activity = activity;
        this.rotation = rotation;
    }

    public void run() {
        activity.sourceBitmap = CropperUtil.rotate(this.activity.sourceBitmap, this.rotation);
        RotatableBitmap rotatableBitmap = new RotatableBitmap(this.activity.sourceBitmap);
        this.activity.handler.post(new BitmapRotateResult(this, rotatableBitmap));
    }
}
