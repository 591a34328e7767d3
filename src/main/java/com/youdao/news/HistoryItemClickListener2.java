/*
 * Item click handler for the tip list: puts the tapped tip in the query field with the cursor at
 * its end, searches, then hides the tip list.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener2 implements AdapterView.OnItemClickListener{
	
	final QueryNewsListActivity activity;
	HistoryItemClickListener2(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Row 1 maps to tips.get(0); any exception, such as index -1 from row 0, is caught and
			// the click does nothing.
			String keyword = activity.tips.get(position - 1);
			if (keyword != null) {
				activity.queryText.setText(keyword);
				activity.queryText.setSelection(keyword.length());
				activity.search();
				activity.tipList.setVisibility(View.GONE);
			}
		} catch (Exception exc) {}
	}
}
