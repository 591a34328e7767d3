/*
 * Click handler for a row's level label: reads the level of the item at the stored position and
 * opens the topic for it; the adapter's context must be an Activity for the cast.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

class NewsLevelClickListener2 implements View.OnClickListener{

	final NewsListAdapter2 adapter;
	private final int position;
	
	NewsLevelClickListener2(NewsListAdapter2 adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		String tag = adapter.getItem(position).getLevel();
		IntentNavigator.openTopicByLevel((Activity) adapter.getContext(), tag);
	}
}
