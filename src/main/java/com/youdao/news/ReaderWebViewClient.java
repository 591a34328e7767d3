/*
 * Web view client for the reader browser. It keeps link navigation inside the web view and reports
 * load errors as a toast. When a page finishes loading, it resets the banner, collapses the
 * address input and updates the back and forward buttons. It then injects the translation and
 * annotation scripts.
 */
package com.youdao.news;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class ReaderWebViewClient extends WebViewClient {
	final ReaderBrowserActivity activity;
	
	ReaderWebViewClient(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(activity, "Browser error: " + description,
				Toast.LENGTH_SHORT).show();
		activity.bannerTitle.setText("阅读器");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the web view load every link itself rather than handing it to
		// another app.
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.inputContainer.setVisibility(View.GONE);
		activity.showHideBtn.setText("显示");
		activity.bannerTitle.setText("阅读器");
		// The back button is shown only when there is history to go back to.
		if(activity.webView.canGoBack()) {
			activity.backBtn.setVisibility(View.VISIBLE);
		} else {
			activity.backBtn.setVisibility(View.GONE);
		}
		// Only one of the forward and show/hide buttons is visible: forward when forward history
		// exists, show/hide otherwise.
		if(activity.webView.canGoForward()) {
			activity.forwardBtn.setVisibility(View.VISIBLE);
			activity.showHideBtn.setVisibility(View.GONE);
		} else {
			activity.forwardBtn.setVisibility(View.GONE);
			activity.showHideBtn.setVisibility(View.VISIBLE);
		}
		activity.urlEdit.setText(url);
		// The scripts are injected after every finished load, because each new page starts with a
		// fresh script context.
		activity.injectTranslateScript(view);
		activity.injectAnnotationScript(view);
	}
}
