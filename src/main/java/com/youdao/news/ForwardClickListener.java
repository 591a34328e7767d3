/*
 * Steps the WebView forward one page when it has forward history, and sets the forward icon to its
 * enabled or disabled image.
 */
package com.youdao.news;

import android.view.View;

/**
 * 前进
 */
class ForwardClickListener implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	ForwardClickListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onClick(View v) {
		// Without forward history the click only shows the disabled icon.
		if(activity.mWebView.canGoForward()){
			activity.mWebView.goForward();
			activity.forwardIcon.setImageResource(R.drawable.btn_forward);
		}
		else{
			activity.forwardIcon.setImageResource(R.drawable.btn_forward_disable);
		}
	}
}
