/*
 * Click handler that passes the detail screen's current word book to the activity's toggleFavor at
 * each click.
 */
package com.youdao.news;

import android.view.View;

class WordBookDetailSpeakClickA implements View.OnClickListener{

	
	final WordBookDetailActivity activity;
	
	WordBookDetailSpeakClickA(WordBookDetailActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View v) {
		activity.toggleFavor(activity.wordBook);
	}

}
