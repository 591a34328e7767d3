/*
 * On the handler's thread, rebuilds the crop highlight and redraws the image view. When exactly
 * one highlight exists, it becomes the activity's focused cropHighlight.
 */
package com.youdao.sdk.ydcropper;

class CropRectRefresh implements Runnable {
    final CropRectTask task;

    CropRectRefresh(CropRectTask task) {
        this.task = task;
    }

    public void run() {
        task.computeCropRect();
        task.activity.imageView.invalidate();
        if (task.activity.imageView.highlightViews.size() == 1) {
            task.activity.cropHighlight = task.activity.imageView.highlightViews.get(0);
            task.activity.cropHighlight.setFocus(true);
        }
    }
}
