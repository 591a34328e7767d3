package com.youdao.sw.video;

import android.content.Context;

/**
 * Gives the loader that turns a video URL into the path to play it from.
 */
public final class ImageLoaderHolder {
    private static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    private ImageLoaderHolder() {
    }

    public static ImageLoaderHolder getImageLoader(Context context) {
        return INSTANCE;
    }

    /**
     * @return the cached file's path when the video is cached, else the URL to stream it from
     */
    public String getVideoPath(String url) {
        return VideoCache.isCached(url) ? VideoCache.getCachePath(url) : url;
    }
}
