/*
 * Starts a scroller animation on BookWebView, moving by dx and dy over duration milliseconds.
 */
package com.youdao.news;

class ScrollRunnable implements Runnable {
   final BookWebView webView;
   private final int dx;
   private final int dy;
   private final int duration;

   ScrollRunnable(BookWebView webView, int dx, int dy, int duration) {
      this.webView = webView;
      this.dx = dx;
      this.dy = dy;
      this.duration = duration;
   }

   @Override
   public void run() {
      // Starting from the final position rather than the current one chains scrolls: if one is
      // heading to x=500, dx=300 makes this one end at 800.
      webView.mScroller.startScroll(webView.mScroller.getFinalX(), webView.mScroller.getFinalY(), dx, dy, duration);
      webView.invalidate();
   }
}
