package com.youdao.news;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows page load progress in the window's progress bar and a loading title in the banner until
 * ReaderWebViewClient restores the plain title.
 */
class ReaderChromeClient extends WebChromeClient {
	final ReaderBrowserActivity activity;

	ReaderChromeClient(ReaderBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView progress is 0 to 100; the window's progress bar takes 0 to 10000.
		activity.setProgress(newProgress * 100);
		if (newProgress < 100) {
			activity.bannerTitle.setText("正在加载…");
		}
	}
}
