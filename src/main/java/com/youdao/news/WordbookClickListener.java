/*
 * Sends a click to ProfileFragment.toWordbook, which opens the word book screen.
 */
package com.youdao.news;

import android.view.View;

class WordbookClickListener implements View.OnClickListener {
	final ProfileFragment fragment;


	WordbookClickListener(ProfileFragment outer) {
		super();
		this.fragment = outer;
	}


	@Override
	public void onClick(View v) {
		fragment.toWordbook(v);
	}
}
