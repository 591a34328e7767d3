/*
 * Item click handler for the hot word adapter: fills the query field with the tapped word, cursor
 * at end, hides the hot word panel, then searches.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

class HotKeywordClickListener implements AdapterView.OnItemClickListener{
	
	final QueryNewsListActivity activity;
	
	HotKeywordClickListener(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String keyword = activity.hotwordAdapter.getItem(position);
		// A null item is skipped, so nothing changes.
		if (keyword != null) {
			activity.queryText.setText(keyword);
			activity.queryText.setSelection(keyword.length());
			activity.hotwordPanel.setVisibility(View.GONE);
			activity.search();
		}
	}
}
