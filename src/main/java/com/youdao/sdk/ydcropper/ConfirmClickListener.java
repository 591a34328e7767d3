/*
 * Dialog confirm handler that either returns the cropped bitmap to the caller or saves it.
 */
package com.youdao.sdk.ydcropper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final YDCropperActivity activity;

    ConfirmClickListener(YDCropperActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.resultImageView.setImageBitmap(null);
        Bundle extras = this.activity.getIntent().getExtras();
        // Saves when there are no extras, or when the extras have no "data" parcelable and
        // returnBitmap is false; the save runs as a job with ConfirmRunnable and a saving message.
        if (extras == null || (extras.getParcelable("data") == null && !extras.getBoolean("returnBitmap"))) {
            CropperUtil.startBackgroundJob(this.activity, null, this.activity.getString(CropperResources.string.savingImage), new ConfirmRunnable(this), this.activity.handler);
            return;
        }
        Bundle b = new Bundle();
        b.putParcelable("imageBitmap", this.activity.croppedBitmap);
        // -1 is Activity.RESULT_OK; the bitmap travels under "imageBitmap" in an intent with
        // action "inline-data".
        this.activity.setResult(-1, new Intent().setAction("inline-data").putExtras(b));
        this.activity.finish();
    }
}
