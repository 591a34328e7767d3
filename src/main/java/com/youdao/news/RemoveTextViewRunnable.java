/*
 * Removes the web view's mTextView and then refreshes the activity's page info, as a Runnable that
 * can be posted to the UI thread.
 */
package com.youdao.news;

class RemoveTextViewRunnable implements Runnable {
   final BookWebView.ScrollJsInterface owner;

   RemoveTextViewRunnable(BookWebView.ScrollJsInterface owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      owner.bookWebView.removeView(owner.bookWebView.mTextView);
      owner.bookWebView.activity.refreshPageInfo();
   }
}
