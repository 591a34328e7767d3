/*
 * Click handler that plays the shown word book's standard speak resource URL through the
 * activity's playVoice, reading the URL at each click.
 */
package com.youdao.news;

import android.view.View;

class WordBookDetailUsSpeakClick implements View.OnClickListener{

	
	final WordBookDetailActivity activity;
	
	WordBookDetailUsSpeakClick(WordBookDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playVoice(activity.wordBook.getSpeakResourceUrl());
	}
}
