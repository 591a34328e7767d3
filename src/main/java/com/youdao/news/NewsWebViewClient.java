package com.youdao.news;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tracks page loading for the news detail screen and takes over links to other news.
 */
class NewsWebViewClient extends WebViewClient {
    final DetailNewsActivity activity;

    NewsWebViewClient(DetailNewsActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true stops the WebView from loading the URL itself. Only landing-page links that
     * carry an id are taken over.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean canOpen = false;
        if (url != null) {
            String idPos = "?id=";
            int idStart = url.indexOf(idPos);
            String typePos = "youdao_yidu_landpagetype=1";
            // landing-page links to other news open in a new detail screen
            if (url.indexOf(typePos) > 0 && idStart > -1) {
                // For a link ending in "?id=42&youdao_yidu_landpagetype=1", the id is the text
                // between "?id=" and the next "&", here 42. With no "&" after the id, or a
                // non-numeric id, the link is left to the WebView.
                try {
                    int pos1 = url.indexOf("&", idStart);
                    String strId = url.substring(idStart + idPos.length(), pos1);
                    long lid = Long.parseLong(strId);
                    DetailNewsActivity.openById(lid, this.activity);
                    canOpen = true;
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    canOpen = false;
                }
            }
        }
        return canOpen;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Load errors are ignored, and the progress bar is left to the other callbacks.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.progressBar.setVisibility(View.GONE);

        long endTime = System.currentTimeMillis();
        // Load time in milliseconds since the activity's startTime.
        this.activity.finishLoadInterval = endTime - this.activity.startTime;

        this.activity.loadBasic(view);

        this.activity.loadCatchWordJs(view);
        // The trailing void 0 keeps the javascript: URL from replacing the page with its result.
        view.loadUrl("javascript:document.body.style.paddingBottom=\"50px\"; void 0");

        // These run after the scripts above are loaded, on every finished page.
        this.activity.toCatchwordTips();
        this.activity.markWords();
        this.activity.refreshWordReview();

        // change font-size
        this.activity.refreshChangeSize();
        // hide loading panel
        this.activity.loadPanel.setVisibility(View.GONE);

        this.activity.refreshCatchBtn();
    }
}
