/*
 * Click handler bound to one WordQuery that asks the reader to toggle the word bar, passing the
 * query's word, its sentence and the query itself.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class ToggleWordBarAltListener implements View.OnClickListener {

	private final WordQuery query;
	final BookBrowserActivity activity;

	ToggleWordBarAltListener(BookBrowserActivity activity, WordQuery wordQuery) {
		this.activity = activity;
		this.query = wordQuery;
	}

	public void onClick(View view) {
		this.activity.toggleWordBarStatus(this.query.getWord(), this.query.getSentence(), this.query);
	}
}
