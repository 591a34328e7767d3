/*
 * On any touch, hides the lookup result in both the native views and the page's catchWord script,
 * and restores the catch button.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

/**
 *  点击背景关闭查词结果
 */
class ResultDismissTouchListener implements View.OnTouchListener {
	final LocalNewsBrowserActivity activity;
	ResultDismissTouchListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// This runs for every touch action, not only the first press.
		activity.bgPanel.setVisibility(View.GONE);
		activity.wordTranslateBar.setVisibility(View.GONE);
		activity.catchBtn.setVisibility(View.VISIBLE);
		activity.queryUpIcon.setVisibility(View.GONE);
		activity.touchGetView.hideResult();
		// The trailing void 0 keeps the javascript: URL from returning a value that the WebView
		// would show as a new page.
		activity.mWebView.loadUrl("javascript:window.catchWord.hideResult(); void 0");
		return true;// 不继续分发消息
	}
}
