/*
 * Steps the activity's WebView back one page when it has history, and sets the back icon to its
 * enabled or disabled image.
 */
package com.youdao.news;

import android.view.View;

/**
 * 回退
 */
class BackClickListener2 implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	BackClickListener2(LocalNewsBrowserActivity activity) {this.activity = activity;}
	
	@Override
	public void onClick(View v) {
		// Without back history the click does not navigate; it only shows the disabled icon.
		if(activity.mWebView.canGoBack()){
			activity.mWebView.goBack();
			activity.backIcon.setImageResource(R.drawable.btn_back);
		}
		else{
			activity.backIcon.setImageResource(R.drawable.btn_back_disable);
		}
	}
	
}
