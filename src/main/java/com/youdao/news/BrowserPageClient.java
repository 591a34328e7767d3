package com.youdao.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links followed from the page inside BrowserActivity's WebView.
 */
class BrowserPageClient extends WebViewClient {
	final BrowserActivity activity;

	BrowserPageClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
