/*
 * Text watcher on the topic query field: each edit shows the tip list, hides results, filters
 * topics by the typed text or by "" when cleared, and toggles the clear button.
 */
package com.youdao.news;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class TopicSearchTextWatcher implements TextWatcher{
	
	final QueryTopicListActivity activity;
	TopicSearchTextWatcher(QueryTopicListActivity activity){
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.tipList.setVisibility(View.VISIBLE);
		activity.resultList.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(s)) {
			String prefix = String.valueOf(s);
			activity.filterTopics(prefix);
			activity.closeBtn.setVisibility(View.VISIBLE);
		} else {
			activity.filterTopics("");
			activity.closeBtn.setVisibility(View.GONE);
		}
		// Leaving search mode makes the next subscribe click search first, as
		// TopicFavoriteClickListener checks this flag.
		activity.searchMode = false;
		activity.queryBtnText.setText(activity.searchLabel);
	}

	@Override
	public void afterTextChanged(Editable s) {}
}
