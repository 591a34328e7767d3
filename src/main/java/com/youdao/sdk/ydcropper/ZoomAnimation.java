package com.youdao.sdk.ydcropper;

/**
 * One frame of an animated zoom. It moves the scale linearly from oldScale and posts itself again
 * until durationMs have passed since startTime.
 */
class ZoomAnimation implements Runnable {
    final ImageViewTouchBase view;
    private final float durationMs;
    private final long startTime;
    private final float oldScale;
    private final float scalePerMs;
    private final float centerX;
    private final float centerY;

    ZoomAnimation(ImageViewTouchBase view, float durationMs, long startTime, float oldScale, float scalePerMs,
            float centerX, float centerY) {
        this.view = view;
        this.durationMs = durationMs;
        this.startTime = startTime;
        this.oldScale = oldScale;
        this.scalePerMs = scalePerMs;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void run() {
        float elapsed = Math.min(durationMs, System.currentTimeMillis() - startTime);
        view.zoomTo(oldScale + scalePerMs * elapsed, centerX, centerY);
        if (elapsed < durationMs) {
            view.mHandler.post(this);
        }
    }
}
