/*
 * Click handler that plays the shown word book's speak resource URL through the activity's
 * playVoice, reading the URL at each click.
 */
package com.youdao.news;

import android.view.View;

class WordBookDetailSpeakClick implements View.OnClickListener{

	final WordBookDetailActivity activity;
	
	WordBookDetailSpeakClick(WordBookDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.playVoice(activity.wordBook.getSpeakResourceUrl());
	}

}
