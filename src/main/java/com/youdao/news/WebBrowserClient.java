/*
 * WebView client for the browser activity. Page start and finish only defer to the base class,
 * load errors get no handling, and navigation to a new URL is always refused. Every resource
 * request URL is printed to standard output.
 */
package com.youdao.news;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebBrowserClient extends WebViewClient {

	final WebBrowserActivity activity;
	
	WebBrowserClient(WebBrowserActivity activity){
		this.activity = activity;
	}
	
    @Override  
    public void onPageStarted(WebView view, String url, Bitmap favicon) {  
        super.onPageStarted(view, url, favicon);  
    }  
          
    @Override  
    public void onPageFinished(WebView view, String url) {  
        super.onPageFinished(view, url);  
          
    }   
	/**
	 * The body is empty, so nothing is shown for a failed load beyond what the WebView does
	 * itself.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	// Returning true keeps the view from loading any other URL
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
	
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url)
	{
		System.out.println("shouldInterceptRequest:" + url);
		if(url.endsWith("cj_all_picture.png"))
		{
			
		}
		// Returning null for every URL, cj_all_picture.png included, lets the WebView fetch the
		// resource itself.
		return null;
	}
	
}
