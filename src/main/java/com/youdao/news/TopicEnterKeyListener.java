/*
 * Key listener that runs the topic search on an Enter key-down only, so one press searches once;
 * returning false leaves the event unconsumed.
 */
package com.youdao.news;

import android.view.KeyEvent;
import android.view.View;

class TopicEnterKeyListener implements View.OnKeyListener {

	final QueryTopicListActivity activity;
	
	TopicEnterKeyListener(QueryTopicListActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.search();
		}
		return false;
	}
}
