/*
 * Holds a WordQuery and, on click, hands its word, its sentence and the query itself to the
 * reader's toggleWordBarStatus.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class ToggleWordBarListener implements View.OnClickListener {

	private final WordQuery query;
	final BookBrowserActivity activity;

	ToggleWordBarListener(BookBrowserActivity activity, WordQuery wordQuery) {
		this.activity = activity;
		this.query = wordQuery;
	}

	public void onClick(View view) {
		this.activity.toggleWordBarStatus(this.query.getWord(), this.query.getSentence(), this.query);
	}
}
