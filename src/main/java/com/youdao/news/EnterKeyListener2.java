/*
 * Key listener that runs the activity's search on an Enter key-down only, so one press searches
 * once; returning false leaves the event unconsumed.
 */
package com.youdao.news;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener2 implements View.OnKeyListener{
	
	final QueryNewsListActivity activity;
	
	EnterKeyListener2(QueryNewsListActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.search();
		}
		return false;
	}
}
