package com.youdao.sw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Loads image URLs into ImageViews through the shared universal-image-loader instance, with
 * memory and disk caching.
 */
public final class ImageLoader2 {

    private ImageLoader2() {
    }

    /**
     * Configures the shared ImageLoader once; later calls do nothing. Adapters that use
     * ImageLoader.getInstance() directly rely on this having run at application start.
     */
    static synchronized void init(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            return;
        }
        loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext() != null
                ? context.getApplicationContext() : context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options(0))
                .build());
    }

    public static void displayImage(ImageView view, String url) {
        displayImage(view, url, 0, 0);
    }

    /** size &gt; 0 decodes the image for a size x size px target instead of the view's size. */
    public static void displayImage(ImageView view, String url, int size) {
        displayImage(view, url, size, 0);
    }

    /** defaultResId (when not 0) shows while loading, for an empty url and when loading fails. */
    public static void displayImage(ImageView view, String url, final int size, int defaultResId) {
        if (view == null) {
            return;
        }
        init(view.getContext());
        ImageAware target = size <= 0 ? new ImageViewAware(view) : new ImageViewAware(view) {
            @Override
            public int getWidth() {
                return size;
            }

            @Override
            public int getHeight() {
                return size;
            }
        };
        ImageLoader.getInstance().displayImage(url, target, options(defaultResId));
    }

    private static DisplayImageOptions options(int defaultResId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (defaultResId != 0) {
            builder.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId);
        }
        return builder.build();
    }
}
