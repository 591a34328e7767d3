/*
 * On touch down, hides the translation bar, background panel and up icon and restores the catch
 * button. Every event, down or not, is then passed to touchGetView, whose return value decides
 * whether the touch is consumed.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 隐藏查词结果
 */
class ResultPanelTouchListener implements View.OnTouchListener {
	final LocalNewsBrowserActivity activity;
	ResultPanelTouchListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			activity.wordTranslateBar.setVisibility(View.GONE);
			activity.catchBtn.setVisibility(View.VISIBLE);
			activity.bgPanel.setVisibility(View.GONE);
			activity.queryUpIcon.setVisibility(View.GONE);
		
			break;
		}
		return activity.touchGetView.onTouchEvent(v, event);// 继续分发消息
	}
}
