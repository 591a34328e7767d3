/*
 * Click handler that passes the activity's speakRUrl, read at each click, to playVoice.
 */
package com.youdao.news;

import android.view.View;

class BookBrowserUsVoiceClick implements View.OnClickListener{

	final BookBrowserActivity activity;
	
	BookBrowserUsVoiceClick(BookBrowserActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.playVoice(activity.speakRUrl);
	}

}
