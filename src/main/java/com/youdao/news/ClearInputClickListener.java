/*
 * Click handler that empties the activity's query field; any text watcher attached to that field
 * is then notified of the change.
 */
package com.youdao.news;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener{

	final QueryNewsListActivity activity;
	
	ClearInputClickListener(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.queryText.setText("");
	}
	
}
