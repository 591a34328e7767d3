/*
 * Text watcher on the query field that returns the screen to suggestion mode on every edit: it
 * shows the tip list, hides results, and loads suggestions for typed text or, when empty, shows
 * history and hot words.
 */
package com.youdao.news;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher2 implements TextWatcher{
	
	final QueryNewsListActivity activity;
	SearchTextWatcher2(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.tipList.setVisibility(View.VISIBLE);
		activity.resultList.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(s)) {
			activity.hotwordPanel.setVisibility(View.GONE);
			String prefix = String.valueOf(s);
			activity.showSuggestions(prefix);
			activity.closeBtn.setVisibility(View.VISIBLE);
		} else {
			activity.closeBtn.setVisibility(View.GONE);
			activity.hotwordPanel.setVisibility(View.VISIBLE);
			activity.refreshHistory();
			activity.showHotwordPanel();
		}
		// Dropping subscribeEnabled makes the next subscribe click search first, since
		// NewsTopicFavoriteClickListener checks this flag.
		activity.subscribeEnabled = false;
		activity.queryBtnText.setText(activity.searchLabel);
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
}
