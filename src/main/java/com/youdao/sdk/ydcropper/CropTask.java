/*
 * Runs the activity's crop. On any exception it logs the error, clears the saving flag and posts a
 * CropErrorToast to the handler.
 */
package com.youdao.sdk.ydcropper;

import android.util.Log;

class CropTask implements Runnable {
    final YDCropperActivity activity;

    CropTask(YDCropperActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            this.activity.cropImage();
        } catch (Exception e) {
            Log.e("YDCropperActivity", "error occurred while croping", e);
            this.activity.saving = false;
            this.activity.handler.post(new CropErrorToast(this));
        }
    }
}
