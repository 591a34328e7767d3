package com.youdao.sdk.ydcropper;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;

/**
 * Bitmap and threading helpers of the cropper.
 */
final class CropperUtil {

    private CropperUtil() {
    }

    /**
     * @return a copy turned by degrees, or the same bitmap when there is nothing to turn. The
     *         source is left alone: the view may still be showing it.
     */
    static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Shows a progress dialog and runs job on a new thread. The dialog closes through handler
     * when the job ends, or with the activity if that is destroyed first.
     */
    static void startBackgroundJob(MonitoredActivity activity, String title, String message, Runnable job,
            Handler handler) {
        ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(new BackgroundJob(activity, job, dialog, handler)).start();
    }

    private static class BackgroundJob extends MonitoredActivity.LifecycleListenerAdapter implements Runnable {
        private final MonitoredActivity activity;
        private final Runnable job;
        private final ProgressDialog dialog;
        private final Handler handler;
        private final Runnable cleanup = new Runnable() {
            public void run() {
                activity.removeListener(BackgroundJob.this);
                if (dialog.getWindow() != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };

        BackgroundJob(MonitoredActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
            this.activity = activity;
            this.job = job;
            this.dialog = dialog;
            this.handler = handler;
            activity.addListener(this);
        }

        public void run() {
            try {
                job.run();
            } finally {
                handler.post(cleanup);
            }
        }

        @Override
        public void onDestroy2(MonitoredActivity activity) {
            cleanup.run();
            handler.removeCallbacks(cleanup);
        }
    }
}
