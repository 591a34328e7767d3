/*
 * Steps the reader's web view forward one history entry when it can, then always hides the word
 * translation bar and the query icon.
 */
package com.youdao.news;

import android.view.View;

class GoForwardClickListener implements View.OnClickListener {
	final ReaderBrowserActivity activity;
	
	GoForwardClickListener(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if(activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
		activity.wordTranslateBar.setVisibility(View.GONE);
		activity.queryUpIcon.setVisibility(View.GONE);
	}
}
