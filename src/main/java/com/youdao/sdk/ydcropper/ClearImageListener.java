/*
 * Dialog handler that closes the dialog, clears the result image view and sets the activity's
 * saving flag back to false.
 */
package com.youdao.sdk.ydcropper;

import android.content.DialogInterface;

class ClearImageListener implements DialogInterface.OnClickListener {
    final YDCropperActivity activity;

    ClearImageListener(YDCropperActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.resultImageView.setImageBitmap(null);
        this.activity.saving = false;
    }
}
