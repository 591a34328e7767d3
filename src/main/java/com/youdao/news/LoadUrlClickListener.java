/*
 * Loads the address typed in the reader's URL field into the web view. It also shows a loading
 * title, closes the soft keyboard and hides the translation bar.
 */
package com.youdao.news;

import android.view.View;

class LoadUrlClickListener implements View.OnClickListener {
	final ReaderBrowserActivity activity;
	
	LoadUrlClickListener(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String urlStr = activity.urlEdit.getText().toString();
		if(!(urlStr.startsWith("http://") || urlStr.startsWith("https://"))) {
			urlStr = "http://" + urlStr;
			activity.urlEdit.setText(urlStr);
		}
		activity.bannerTitle.setText("阅读器(正在载入)");
		activity.webView.loadUrl(urlStr);
		activity.inputMethod.hideSoftInputFromWindow(activity.urlEdit.getWindowToken(), 0);
		activity.wordTranslateBar.setVisibility(View.GONE);
		activity.queryUpIcon.setVisibility(View.GONE);
	}
}
