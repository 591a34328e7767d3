/*
 * Click handler that asks its WordBookActivity to upload the word books through uploadWordbooks.
 */
package com.youdao.news;

import android.view.View;

class WordBookActionClick implements View.OnClickListener{

	
	final WordBookActivity activity;
	
	WordBookActionClick(WordBookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.uploadWordbooks();
	}

}
