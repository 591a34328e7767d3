/*
 * Shows one URL in a full-screen WebView with JavaScript on, zoom and scrollbars off, and the app
 * cache enabled. openUrl starts it for a result with a custom transition, and onCreate sets
 * RESULT_OK first, so the caller gets OK however the page is left. Cookie syncing starts in
 * onCreate, stops in onPause and restarts in onResume; onDestroy stops and destroys the WebView.
 */
package com.youdao.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebBrowserActivity extends SwActivity{

	private String url = "";
	private WebView webView;

	public static void openUrl(String url, Activity activity){
		Intent intent = new Intent(activity, WebBrowserActivity.class);
		intent.putExtra("url", url);

		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);

	}


	@Override
	public void loginBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setResult(Activity.RESULT_OK);
		setContentView(R.layout.webbrowser);

		// A missing extra returns null, which replaces the empty-string default.
		url = getIntent().getStringExtra("url");

		webView = (WebView) findViewById(R.id.webview);

		
		//不出现横向和纵向滚动条
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		
		WebSettings webSettings = webView.getSettings();
		//设置webview支持javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		//不使用宽视图
		webSettings.setUseWideViewPort(false);
		webView.setWebViewClient(new WebBrowserClient(this));
		webView.setWebChromeClient(new WebBrowserChromeClient(this));
		webView.getSettings().setAppCacheEnabled(true);
		// Before loading server url,you should sync cookies between native and webkit.
		initCookieSync();
		
		webView.loadUrl(url);

	}
	

	@Override
	protected void onDestroy() {
		// Loading is stopped before destroy so no page work continues on a destroyed view.
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}

	private void initCookieSync() {
		// createInstance has to come before getInstance, which onPause and onResume also call.
		CookieSyncManager.createInstance(this);

		CookieSyncManager.getInstance().startSync();

	}

	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every exit, including the loginBack path, after the superclass has finished the
		// activity.
		IntentNavigator.closeActivity(this);

	}
}
