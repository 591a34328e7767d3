/*
 * Keeps downloaded videos as files named after the MD5 of their URL, so getCachePath and isCached
 * can answer for any URL without a lookup table. load either answers at once from the cache or
 * starts one worker thread per URL. The LOADING set stops a second download of the same URL while
 * one is running. The worker streams into a .part file, renames it into place, and then posts the
 * outcome to the main thread through MAIN.
 */
package com.youdao.sw.video;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

/**
 * A file cache of videos by URL, in the "video" folder of the temp directory (on Android, the
 * app's cache directory). A download goes to a .part file that is renamed when complete, so a
 * cached file is always whole.
 */
public final class VideoCache {

    /**
     * Hears how a load ended, on the main thread.
     */
    public interface LoadCallback {
        /**
         * Here path is the cache file's path, but VideoAdPlayer.playAd passes the milliseconds its
         * start took in this place instead.
         */
        void onLoadSuccess(String path, String url);

        /**
         * errorMsg comes through String.valueOf, so an exception without a message arrives as the
         * text "null".
         */
        void onLoadFailure(String errorMsg, String url);
    }

    /**
     * URLs whose download is running. The calling thread and worker threads both change it, so
     * every access synchronizes on the set itself.
     */
    private static final Set<String> LOADING = new HashSet<String>();
    /**
     * Bound to the main looper when the class loads; the worker threads post their callbacks
     * through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private VideoCache() {
    }

    private static File cacheDir() {
        // download creates this folder with mkdirs on first use.
        return new File(System.getProperty("java.io.tmpdir"), "video");
    }

    public static String getCachePath(String url) {
        return new File(cacheDir(), name(url)).getAbsolutePath();
    }

    public static boolean isCached(String url) {
        // isFile ignores the .part sibling, so a download still running counts as not cached; a
        // null URL gives false.
        return url != null && new File(getCachePath(url)).isFile();
    }

    /**
     * Downloads url into the cache unless it is there already. A load of a URL already being
     * loaded is dropped without a callback.
     */
    public static void load(final String url, final LoadCallback callback) {
        // A cache hit calls back at once on the caller's thread rather than being posted.
        if (isCached(url)) {
            callback.onLoadSuccess(getCachePath(url), url);
            return;
        }
        synchronized (LOADING) {
            // A null URL, or one already in the set, returns without ever calling this callback,
            // so a caller must not wait for it.
            if (url == null || !LOADING.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    download(url);
                } catch (IOException e) {
                    error = String.valueOf(e.getMessage());
                } finally {
                    // Removed in finally so that a failed URL can be loaded again; it is removed
                    // before the result is posted.
                    synchronized (LOADING) {
                        LOADING.remove(url);
                    }
                }
                // The effectively final copy the posted Runnable can capture; null here means
                // success.
                final String failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onLoadSuccess(getCachePath(url), url);
                        } else {
                            callback.onLoadFailure(failure, url);
                        }
                    }
                });
            }
        }, "VideoCache").start();
    }

    private static void download(String url) throws IOException {
        File target = new File(getCachePath(url));
        File part = new File(target.getPath() + ".part");
        target.getParentFile().mkdirs();
        // The connect timeout and the timeout for each read are both 15 s.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Only 200 counts as success; a 404, for example, becomes the failure message "HTTP
            // 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            // The whole file appears under the cache name in one step, so isCached never sees a
            // partial download.
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            // Removes a leftover .part after a failure. After a successful rename there is no file
            // left to delete.
            part.delete();
            connection.disconnect();
        }
    }

    /**
     * %02x writes each digest byte as two hex digits, so 0x0a gives "0a", and the name is 32 hex
     * characters plus ".video". If MD5 or UTF-8 is unavailable, the hex of the URL's hashCode is
     * used instead.
     */
    private static String name(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.append(".video").toString();
        } catch (Exception e) {
            return Integer.toHexString(String.valueOf(url).hashCode()) + ".video";
        }
    }
}
