/*
 * run captures the image view's matrix and posts a CropRectRefresh, which calls computeCropRect on
 * the handler's thread. computeCropRect reads that matrix, so it needs run to have gone first. It
 * replaces every highlight on the view with a single new one sized from the source bitmap.
 */
package com.youdao.sdk.ydcropper;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

class CropRectTask implements Runnable {
    Matrix matrix;
    final YDCropperActivity activity;

    CropRectTask(YDCropperActivity activity) {
        this.activity = activity;
    }

    // Places a centred crop rectangle, fitted to the aspect ratio when one is set
    final void computeCropRect() {
        boolean fixedAspect = true;
        CropHighlight highlight = new CropHighlight(this.activity.imageView);
        int width = this.activity.sourceBitmap.getWidth();
        int height = this.activity.sourceBitmap.getHeight();
        Rect rect = new Rect(0, 0, width, height);
        int min = Math.min(width, height);
        int cropHeight;
        int cropWidth;
        // A zero in either aspect term gives a square of the shorter side. Otherwise the larger
        // term gets the shorter side: 400x300 at 16:9 gives width 300 and height 9*300/16 = 168
        // (integer division).
        if (this.activity.aspectX == 0 || this.activity.aspectY == 0) {
            cropHeight = min;
            cropWidth = min;
        } else if (this.activity.aspectX > this.activity.aspectY) {
            cropHeight = (this.activity.aspectY * min) / this.activity.aspectX;
            cropWidth = min;
        } else {
            cropWidth = (this.activity.aspectX * min) / this.activity.aspectY;
            cropHeight = min;
        }
        // Centres the rectangle; in the 400x300 example left is 50 and top is 66.
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        RectF rectF = new RectF((float) left, (float) top, (float) (left + cropWidth), (float) (top + cropHeight));
        // The fixed-aspect flag passed is true only when both aspect terms are non-zero.
        highlight.setup(this.matrix, rect, rectF, this.activity.circleCrop, (this.activity.aspectX == 0 || this.activity.aspectY == 0) ? false : fixedAspect);
        this.activity.imageView.highlightViews.clear();
        this.activity.imageView.addHighlight(highlight);
    }

    public void run() {
        this.matrix = this.activity.imageView.getImageMatrix();
        this.activity.handler.post(new CropRectRefresh(this));
    }
}
