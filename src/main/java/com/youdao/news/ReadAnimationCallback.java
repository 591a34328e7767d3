package com.youdao.news;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the loaded main image of the article as the picture that its shares carry.
 */
class ReadAnimationCallback extends SimpleImageLoadingListener {
    final DetailNewsActivity activity;

    ReadAnimationCallback(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
        activity.shareBitMap = loadedImage;
    }
}
