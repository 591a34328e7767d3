package com.youdao.news;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows page load progress in the window's progress bar, requested in BrowserActivity.onCreate.
 */
class BrowserChromeClient extends WebChromeClient {
	final BrowserActivity activity;

	BrowserChromeClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView progress is 0 to 100; the window's progress bar takes 0 to 10000.
		activity.setProgress(newProgress * 100);
	}
}
