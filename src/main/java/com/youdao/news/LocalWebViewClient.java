/*
 * Page-load callbacks for the local news browser. They show or hide the progress bar and error
 * text, track the current and share URLs, and clear jsInjected at each page start. At each finish,
 * they run the activity's script loaders and switch the top bar from URL editing back to the
 * title.
 */
package com.youdao.news;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LocalWebViewClient extends WebViewClient {
    final LocalNewsBrowserActivity activity;

    LocalWebViewClient(LocalNewsBrowserActivity localbrowseractivity) {
        this.activity = localbrowseractivity;
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        this.activity.loadErrorText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        boolean flag = false;
        if (url != null) {
            int idIndex = url.indexOf("?id=");
            // A link opens in a new local browser screen only when it has an "?id=" query and the
            // landing-page marker at an index above zero. Any other link just refreshes the
            // toolbar.
            if (url.indexOf("youdao_yidu_landpagetype=1") > 0 && idIndex > -1) {
                IntentNavigator.openLocalNewsBrowser(this.activity, url);
                flag = true;
            } else {
                this.activity.refreshToolBar();
            }
        }
        // Returning false lets the WebView load the URL itself. True means the new screen took it
        // over.
        return flag;
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.loadErrorText.setVisibility(View.GONE);
        this.activity.shareURL = url;
        this.activity.currentUrl = url;
        // Cleared at each page start so the scripts count as not yet injected for the new page.
        this.activity.jsInjected = false;
        this.activity.refreshToolBar();
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        this.activity.shareURL = url;
        this.activity.progressBar.setVisibility(View.GONE);
        // Load time in milliseconds, measured from the activity's startTime.
        this.activity.finishLoadInterval = System.currentTimeMillis() - this.activity.startTime;
        this.activity.loadBasic(webview);
        this.activity.loadCatchWordJs(webview);
        this.activity.loadPanel.setVisibility(View.GONE);
        this.activity.catchBtn.setVisibility(View.VISIBLE);
        // The URL box and its clear button are hidden and the title shown, undoing
        // UrlEditClickListener's edit mode.
        this.activity.urlEditText.setVisibility(View.GONE);
        this.activity.deleteTextBtn.setVisibility(View.GONE);
        this.activity.titleText.setVisibility(View.VISIBLE);
        this.activity.currentUrl = url;
        this.activity.refreshToolBar();
    }
}
