/*
 * Click handler that empties the topic activity's query field; any text watcher attached to the
 * field is then notified of the change.
 */
package com.youdao.news;

import android.view.View;

class TopicClearInputClickListener implements View.OnClickListener{

	final QueryTopicListActivity activity;
	
	TopicClearInputClickListener(QueryTopicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.queryEdit.setText("");
	}
	
}
