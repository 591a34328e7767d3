/*
 * Hides the tips guide layer and its background when tapped, restores the catch button, and also
 * clears any result shown by touchGetView.
 */
package com.youdao.news;

import android.view.View;

/**
 * 点击引导层时隐藏引导层
 */
class CatchTipsDismissListener2 implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	CatchTipsDismissListener2(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onClick(View v) {
		activity.catchtips.setVisibility(View.GONE);
		activity.bgCatchPanel.setVisibility(View.GONE);
		activity.catchBtn.setVisibility(View.VISIBLE);
		activity.touchGetView.hideResult();
	}
}
