/*
 * Gathers the app's R ids the cropper uses, so cropper code refers to CropperResources.string
 * rather than R directly.
 */
package com.youdao.sdk.ydcropper;

import com.youdao.news.R;

/**
 * The app resources the cropper shows.
 */
final class CropperResources {
    private CropperResources() {
    }

    static final class string {
        static final int cropFailed = R.string.ydcropper_crop_failed;
        static final int savingImage = R.string.ydcropper_saving_image;

        private string() {
        }
    }
}
