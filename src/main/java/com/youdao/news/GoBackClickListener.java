/*
 * Steps the reader's web view back one history entry when it can, then always hides the word
 * translation bar and the query icon.
 */
package com.youdao.news;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
	final ReaderBrowserActivity activity;
	
	GoBackClickListener(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if(activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
		activity.wordTranslateBar.setVisibility(View.GONE);
		activity.queryUpIcon.setVisibility(View.GONE);
	}
}
