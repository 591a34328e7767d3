/*
 * Sends the URL box content to activity.toUrl when Enter is pressed; other keys are ignored.
 */
package com.youdao.news;

import android.view.KeyEvent;
import android.view.View;

/**
 * 查询第一行输入
 */
class EnterKeyListener implements View.OnKeyListener {
	final LocalNewsBrowserActivity activity;
	EnterKeyListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Only the key down calls toUrl.
		case KeyEvent.KEYCODE_ENTER:
			if (event.getAction() == KeyEvent.ACTION_DOWN) activity.toUrl();
			break;
		}
		// Returning false leaves every key event unconsumed, so the view's default key handling
		// still runs.
		return false;
	}
}
