/*
 * Chrome callbacks for the local news browser activity. They drive its progress bar, copy each
 * non-empty page title into the title bar and share title, and ask the page to call back into its
 * readBrowserApi object.
 */
package com.youdao.news;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LocalWebChromeClient extends WebChromeClient {
    final LocalNewsBrowserActivity activity;

    LocalWebChromeClient(LocalNewsBrowserActivity localbrowseractivity) {
        this.activity = localbrowseractivity;
    }

    @Override
    public void onProgressChanged(WebView webview, int i) {
        // Window progress runs from 0 to 10000, so the 0 to 100 value is scaled by 100, e.g. 50
        // becomes 5000.
        this.activity.setProgress(i * 100);
        this.activity.progressBar.setProgress(i);
        if (i == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        }

        // Runs on every progress update and passes the page's body element count, as a string, to
        // readBrowserApi.injectJs. The trailing void 0 keeps the javascript: URL from replacing
        // the page.
        webview.loadUrl("javascript:window.readBrowserApi.injectJs(\"\"+document.getElementsByTagName(\"body\").length); void 0");
    }

    @Override
    public void onReceivedIcon(WebView webview, Bitmap bitmap) {
        super.onReceivedIcon(webview, bitmap);
    }

    @Override
    public void onReceivedTitle(WebView webview, String title) {
        super.onReceivedTitle(webview, title);
        // Empty titles are skipped, so the title bar keeps the last real title.
        if (!TextUtils.isEmpty(title)) {
            this.activity.titleText.setText(title);
            this.activity.shareTitle = title;
            if (!this.activity.isLoadTitle && !TextUtils.isEmpty(this.activity.url)) {
                this.activity.isLoadTitle = true;
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consolemessage) {
        return false;
    }
}
