/*
 * Job started by ConfirmClickListener that saves the activity's cropped bitmap through
 * YDCropperActivity.saveBitmap.
 */
package com.youdao.sdk.ydcropper;

class ConfirmRunnable implements Runnable {
    final ConfirmClickListener listener;

    ConfirmRunnable(ConfirmClickListener confirmClickListener) {
        listener = confirmClickListener;
    }

    public void run() {
        YDCropperActivity.saveBitmap(listener.activity, listener.activity.croppedBitmap);
    }
}
