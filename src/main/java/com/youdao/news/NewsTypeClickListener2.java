/*
 * Click handler for a row's type label: reads the type of the item at the stored position and
 * opens its category topic; the adapter's context must be an Activity.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

class NewsTypeClickListener2 implements View.OnClickListener{

	final NewsListAdapter2 adapter;
	private final int position;
	
	NewsTypeClickListener2(NewsListAdapter2 adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		String type = adapter.getItem(position).getType();
		IntentNavigator.openTopicByCategory((Activity) adapter.getContext(), type);
	}
}
