package com.youdao.sdk.ydcropper;

/**
 * A bitmap set before the view had a size, applied once onLayout runs.
 */
class DeferredSetBitmap implements Runnable {
    final ImageViewTouchBase view;
    private final RotatableBitmap bitmap;
    private final boolean resetSupp;

    DeferredSetBitmap(ImageViewTouchBase view, RotatableBitmap bitmap, boolean resetSupp) {
        this.view = view;
        this.bitmap = bitmap;
        this.resetSupp = resetSupp;
    }

    public void run() {
        view.setDisplayBitmap(bitmap, resetSupp);
    }
}
