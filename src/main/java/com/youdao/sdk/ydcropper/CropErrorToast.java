/*
 * Posted after a failed crop to show the crop-failed message as a long toast.
 */
package com.youdao.sdk.ydcropper;

import android.widget.Toast;

class CropErrorToast implements Runnable {
    final CropTask task;

    CropErrorToast(CropTask cropTask) {
        task = cropTask;
    }

    public void run() {
        Toast.makeText(task.activity, CropperResources.string.cropFailed, Toast.LENGTH_LONG).show();
    }
}
