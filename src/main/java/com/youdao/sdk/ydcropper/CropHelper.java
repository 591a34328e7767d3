package com.youdao.sdk.ydcropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

/**
 * Gets the image to crop: a new camera photo or a picture from the gallery. The result comes back
 * to the activity's onActivityResult with the request code given.
 */
public final class CropHelper {
    private static final String TAG = "CropHelper";

    private CropHelper() {
    }

    /**
     * The camera writes the photo to output; the result intent may carry no data.
     */
    public static void takePhoto(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        start(activity, intent, requestCode);
    }

    /**
     * The picked image's Uri comes back as the result intent's data.
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(activity, intent, requestCode);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent.getAction());
        }
    }
}
