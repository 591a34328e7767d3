/*
 * Click handler that passes the activity's speakRUKUrl, read at each click, to playVoiceUK.
 */
package com.youdao.news;

import android.view.View;

class BookBrowserUkVoiceClick implements View.OnClickListener{

	
	final BookBrowserActivity activity;
	
	BookBrowserUkVoiceClick(BookBrowserActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.playVoiceUK(activity.speakRUKUrl);
	}

}
