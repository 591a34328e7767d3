package com.youdao.sdk.ydcropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Entry points of the cropper: where a photo to crop is kept, and starting YDCropperActivity for a
 * square crop of an image file or Uri into a file.
 */
public final class YDCropper {
    private static final String PHOTO_NAME = "ydcropper_photo.jpg";

    private YDCropper() {
    }

    /**
     * @return the folder for the photo, on external storage when there is one, so a camera app
     *         can write there; created if missing
     */
    public static String getPhotoDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * @return the photo's file name; one fixed name, so each photo replaces the last
     */
    public static String getPhotoName() {
        return PHOTO_NAME;
    }

    public static void crop(Activity activity, String srcPath, String dstPath, int requestCode) {
        Intent intent = intent(activity, dstPath);
        intent.putExtra(YDCropperActivity.EXTRA_IMAGE_PATH, srcPath);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void crop(Activity activity, Uri src, String dstPath, int requestCode) {
        Intent intent = intent(activity, dstPath);
        intent.setData(src);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent intent(Activity activity, String dstPath) {
        Intent intent = new Intent(activity, YDCropperActivity.class);
        intent.putExtra(YDCropperActivity.EXTRA_OUTPUT, dstPath);
        intent.putExtra(YDCropperActivity.EXTRA_ASPECT_X, 1);
        intent.putExtra(YDCropperActivity.EXTRA_ASPECT_Y, 1);
        return intent;
    }
}
