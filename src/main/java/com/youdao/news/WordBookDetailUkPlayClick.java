/*
 * Click handler that plays the shown word book's UK speak resource URL through the activity's
 * playUKVoice rather than playVoice.
 */
package com.youdao.news;

import android.view.View;

class WordBookDetailUkPlayClick implements View.OnClickListener{

	final WordBookDetailActivity activity;
	
	WordBookDetailUkPlayClick(WordBookDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.playUKVoice(activity.wordBook.getSpeakResourceUKUrl());
	}

}
