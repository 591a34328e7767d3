/*
 * Each loader opens the image twice, because a decoded stream cannot be rewound. The first pass,
 * with inJustDecodeBounds set, only fills options.outWidth and outHeight. sampleSize turns those
 * into a power-of-two inSampleSize, and the second pass decodes the pixels at that scale. I/O and
 * runtime errors are logged under TAG and become a null result.
 */
package com.youdao.sdk.ydcropper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the image to crop, scaled down by powers of two until neither side exceeds MAX_SIDE.
 * Each method returns null when the image cannot be read.
 */
final class BitmapLoader {
    private static final String TAG = "BitmapLoader";
    static final int MAX_SIDE = 2048;

    private BitmapLoader() {
    }

    static Bitmap loadFromPath(String path) {
        if (path == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are kept; only the size fields of options are
            // filled.
            decode(new FileInputStream(path), options);
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            return decode(new FileInputStream(path), options);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + path, e);
            return null;
        }
    }

    static Bitmap loadFromUri(Uri uri, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A content Uri may be a file, a provider stream or a remote source; both passes go
            // through the same resolver.
            decode(resolver.openInputStream(uri), options);
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            return decode(resolver.openInputStream(uri), options);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    /**
     * The stream is closed in finally whether decoding succeeds or throws, so callers pass a fresh
     * stream each time.
     */
    private static Bitmap decode(InputStream in, BitmapFactory.Options options) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Doubles until both sides fit, using integer division. Example: 5000 by 3000 gives 5000 >
     * 2048, so 2; then 2500 > 2048, so 4; then 1250 and 750 fit, so it returns 4, about 1250 by
     * 750 decoded.
     */
    private static int sampleSize(BitmapFactory.Options bounds) {
        int sampleSize = 1;
        while (bounds.outWidth / sampleSize > MAX_SIDE || bounds.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
