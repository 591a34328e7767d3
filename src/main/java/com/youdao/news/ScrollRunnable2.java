/*
 * Starts a smooth scroll on the book web view's Scroller by the given offsets over the given
 * duration, then invalidates so drawing advances the animation.
 */
package com.youdao.news;

class ScrollRunnable2 implements Runnable {
    final LocalBookWebView webView;
    private final int deltaX;
    private final int deltaY;
    private final int duration;

    ScrollRunnable2(LocalBookWebView localbookwebview, int scrollToX, int scrollToY, int velocity) {
        this.webView = localbookwebview;
        this.deltaX = scrollToX;
        this.deltaY = scrollToY;
        this.duration = velocity;
    }

    @Override
    public void run() {
        // Starting from getFinalX/getFinalY chains onto any scroll still running, e.g. final Y 0
        // plus delta 500 ends at 500.
        this.webView.mScroller.startScroll(this.webView.mScroller.getFinalX(),
                this.webView.mScroller.getFinalY(),
                this.deltaX,
                this.deltaY, this.duration);
        this.webView.invalidate();
    }
}
