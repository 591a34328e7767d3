/*
 * Posted by BitmapRotateTask: shows the rotated bitmap in the image view, then runs the activity's
 * cropRectRunnable.
 */
package com.youdao.sdk.ydcropper;

class BitmapRotateResult implements Runnable {
    final BitmapRotateTask task;
    private final RotatableBitmap result;

    BitmapRotateResult(BitmapRotateTask bitmapRotateTask, RotatableBitmap rotatableBitmap) {
        task = bitmapRotateTask;
        this.result = rotatableBitmap;
    }

    public void run() {
        task.activity.imageView.setDisplayBitmap(this.result, true);
        task.activity.cropRectRunnable.run();
    }
}
