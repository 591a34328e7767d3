/*
 * Hides the catch-word tips and their background panel and brings back the catch button; unlike
 * the dismiss listener, it leaves touchGetView's result alone.
 */
package com.youdao.news;

import android.view.View;

/**
 * 关闭TIPS
 */
class CatchTipsCloseListener2 implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	CatchTipsCloseListener2(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onClick(View v) {
		activity.catchtips.setVisibility(View.GONE);
		activity.bgCatchPanel.setVisibility(View.GONE);
		activity.catchBtn.setVisibility(View.VISIBLE);
	}
}
