/*
 * Runnable that reports a page change to the web view's success listener, using the position
 * captured when the runnable was built. It does nothing when no listener is set.
 */
package com.youdao.news;

class SuccessNotifyRunnable implements Runnable {
    final LocalBookWebView.ScriptBridge owner;
    private final int position;

    SuccessNotifyRunnable(LocalBookWebView.ScriptBridge scriptbridge, int position) {
        this.owner = scriptbridge;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.owner.webView.successListener != null) {
            this.owner.webView.successListener.onPageChanged(this.position);
        }
    }
}
