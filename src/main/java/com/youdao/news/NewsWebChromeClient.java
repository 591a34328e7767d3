/*
 * Reports the article WebView's loading progress to the detail activity. Once loading passes the
 * halfway point, it asks the page to call back into the app through the readBrowserApi JavaScript
 * bridge.
 */
package com.youdao.news;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsWebChromeClient extends WebChromeClient {
    final DetailNewsActivity activity;

    NewsWebChromeClient(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning false leaves console messages to the default handling.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The title reads "Loading..." on each progress step and is replaced by the page URL only
        // at 100.
        this.activity.setTitle("Loading...");
        // WebView progress runs from 0 to 100, while Activity.setProgress takes 0 to 10000, so 45
        // becomes 4500.
        this.activity.setProgress(newProgress * 100);
        this.activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            String url = view.getUrl();
            this.activity.setTitle(url);
            this.activity.progressBar.setVisibility(View.GONE);
        }
        // This runs on every progress report above 50, so the script can be sent several times
        // during one load, for example at 70, 90 and 100.
        if (newProgress > 50) {
            view.loadUrl("javascript:window.readBrowserApi.injectJs(\"\"+document" +
                    ".getElementsByTagName(\"body\").length); void 0");
        }
    }
}
