/*
 * Chrome client that reports page loading on the activity. Each progress update sets the title to
 * a loading text and moves the progress bar, and at 100 the title becomes the page URL.
 */
package com.youdao.news;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebBrowserChromeClient extends WebChromeClient {

	
	final WebBrowserActivity activity;
	
	WebBrowserChromeClient(WebBrowserActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.setTitle("Loading...");
        // WebView reports progress from 0 to 100, while Activity.setProgress takes 0 to 10000, so
        // 50 becomes 5000.
        activity.setProgress(newProgress * 100);
        if(newProgress == 100) {
        	activity.setTitle(view.getUrl());
        }
	}
	
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) 
	{
	    // Returning false leaves console messages to the default handling.
	    return false;
	}
}
