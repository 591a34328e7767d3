/*
 * Shows a WebView under a title taken from the launching intent, with a text line filled by
 * translation. startBrowser opens it for a result with custom transitions, and onCreate sets
 * RESULT_OK at once. onCreate then turns on JavaScript with zoom off, sends a fixed English
 * passage to WebRequester with TranslateCallback as the receiver, and loads the same passage into
 * the WebView. Cookie syncing starts in onCreate, stops in onPause and restarts in onResume.
 */
package com.youdao.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.youdao.sw.data.News;
import com.youdao.sw.translate.WebRequester;
import com.youdao.sw.translate.PageSplitter;

public class BrowserActivity extends SwActivity {
	public static final String DEFAULT_URL = "http://money.cnn.com/2015/05/28/technology/jawbone-fitbit-lawsuit/index.html";
	TextView descText;
	public static void startBrowser(News news, Activity activity) {
        Intent i = new Intent(activity, BrowserActivity.class);
        i.putExtra("id", String.valueOf(news.getTitle()));
        i.putExtra("title", news.getTitle());
        // Opens the activity with request code 0, so the caller gets the result set in onCreate.
        activity.startActivityForResult(i, 0);
        activity.overridePendingTransition(R.anim.activity_open_in_anim,
                R.anim.activity_open_out_anim);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result is set before anything else, so the caller receives RESULT_OK however the
		// screen is closed.
		setResult(RESULT_OK);
        // Window features must be requested before setContentView; calling it later throws.
        getWindow().requestFeature (Window.FEATURE_PROGRESS); 

        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON); 
		setContentView(R.layout.contentbrowser);
		
		// 获取h5页面需要显示的标题
		TextView tv = (TextView) findViewById(R.id.bannerTitle);
        Bundle extras = getIntent().getExtras();
        extras.getString("id");
        tv.setText(extras.getString("title"));
        descText = (TextView) findViewById(R.id.desc);
		final WebView wv = (WebView) findViewById(R.id.webview);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
		wv.setWebViewClient(new BrowserPageClient(this));
		wv.setWebChromeClient(new BrowserChromeClient(this));
		
		startCookieSync();

        // text translate
        WebRequester requester = new WebRequester();
        // This placeholder is set before the translation request goes out.
        descText.setText("(正在翻译)");
        PageSplitter splitter = new PageSplitter("WASHINGTON \u2014 The government\u2019s authority to sweep up vast quantities of phone records in the hunt for terrorist expired at 12:01 a.m. Monday after Senator Rand Paul, Republican of Kentucky, blocked an extension of the program during an extraordinary and at times caustic Sunday session of the Senate.");
        requester.translate(splitter, new TranslateCallback(this, wv));
		wv.loadDataWithBaseURL("http://http://money.cnn.com/2015/05/28/technology/jawbone-fitbit-lawsuit/index.html/", "WASHINGTON \u2014 The government\u2019s authority to sweep up vast quantities of phone records in the hunt for terrorist expired at 12:01 a.m. Monday after Senator Rand Paul, Republican of Kentucky, blocked an extension of the program during an extraordinary and at times caustic Sunday session of the Senate.", "text/html", "utf-8", null);
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean ret = false;
		// Back finishes the screen and consumes the event. Other keys return false, meaning not
		// handled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			ret = true;
			break;
		default:
			break;
		}
		return ret;
	}
	
	private void startCookieSync() {
        // createInstance must run before getInstance, which onPause and onResume call later.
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
        // IntentNavigator.closeActivity runs after the normal finish, for every way this activity
        // closes, including Back.
        IntentNavigator.closeActivity(this);
    }
}
