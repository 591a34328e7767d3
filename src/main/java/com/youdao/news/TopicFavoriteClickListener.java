/*
 * Click handler for the topic screen's subscribe button: in search mode it toggles the query as a
 * favorite topic and refreshes the label, or shows notEmptyHint for an empty query; outside search
 * mode it runs the search.
 */
package com.youdao.news;

import android.text.TextUtils;
import android.view.View;

import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.ToastUtil;

class TopicFavoriteClickListener implements View.OnClickListener {

	final QueryTopicListActivity activity;
	
	TopicFavoriteClickListener(QueryTopicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.searchMode) {
			if (!TextUtils.isEmpty(activity.query)) {
				// The query is passed as entered; no case change happens here.
				String tagLowerCase = activity.query;
				if (!TopicDataMan.getTopicDataMan().isFavoriteTopic(
						tagLowerCase)) {
					TopicDataMan.getTopicDataMan().setFavoriteTopic(
							tagLowerCase, true);
				} else {
					TopicDataMan.getTopicDataMan().setFavoriteTopic(
							tagLowerCase, false);
				}
				activity.refreshSubscribeLabel();
			} else {
				ToastUtil.show(activity.notEmptyHint);
			}
		} else {
			activity.search();
		}
	}

}
