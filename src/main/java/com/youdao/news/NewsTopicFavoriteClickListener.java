/*
 * Click handler for the subscribe button: after a successful search it toggles the keyword as a
 * favorite topic and refreshes the button; before that, a click runs the search instead.
 */
package com.youdao.news;

import android.text.TextUtils;
import android.view.View;

import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.ToastUtil;

class NewsTopicFavoriteClickListener implements View.OnClickListener{

	final QueryNewsListActivity activity;
	NewsTopicFavoriteClickListener(QueryNewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.subscribeEnabled) {
			if (!TextUtils.isEmpty(activity.keyword)) {
				// Lowercasing makes "News" and "news" map to the same topic entry.
				String tagLowerCase = activity.keyword.toLowerCase();
				if (!TopicDataMan.getTopicDataMan().isFavoriteTopic(tagLowerCase)) {
					TopicDataMan.getTopicDataMan().setFavoriteTopic(tagLowerCase, true);
				} else {
					TopicDataMan.getTopicDataMan().setFavoriteTopic(tagLowerCase, false);
				}
				activity.updateSubscribeButton();
			} else {
				// An empty keyword cannot be subscribed, so only the toast is shown.
				ToastUtil.show(activity.resultEmptyLabel);
			}
		} else {
			activity.search();
		}
	}
}
