/*
 * Runnable for the script bridge. It removes the mTextView child from the book web view, then asks
 * the activity to refresh its page info.
 */
package com.youdao.news;

class RemoveViewRunnable implements Runnable {
    final LocalBookWebView.ScriptBridge owner;

    RemoveViewRunnable(LocalBookWebView.ScriptBridge scriptbridge) {
        this.owner = scriptbridge;
    }

    @Override
    public void run() {
        this.owner.webView.removeView(this.owner.webView.mTextView);
        this.owner.webView.activity.refreshPageInfo();
    }
}
