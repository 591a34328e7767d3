/*
 * Click handler that plays the shown word book's UK speak resource URL through the activity's
 * general playVoice, not playUKVoice.
 */
package com.youdao.news;

import android.view.View;

class WordBookDetailUkSpeakClick implements View.OnClickListener{

	final WordBookDetailActivity activity;
	
	WordBookDetailUkSpeakClick(WordBookDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.playVoice(activity.wordBook.getSpeakResourceUKUrl());
	}

}
