/*
 * Click handler that WordQueryCallback installs on the phrase switch button; it keeps the word and
 * phrase results and asks the reader, reached through that callback, to toggle between them.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class WordPhraseSwitchClickListener implements View.OnClickListener {

	private final WordQuery phraseQuery;
	private final WordQuery query;
	final WordQueryCallback queryCallback;

	WordPhraseSwitchClickListener(WordQueryCallback queryCallback, WordQuery wordQuery, WordQuery wordQuery2) {
		this.queryCallback = queryCallback;
		this.query = wordQuery;
		this.phraseQuery = wordQuery2;
	}

	public void onClick(View view) {
		this.queryCallback.activity.toggleWordPhrase(this.query, this.phraseQuery);
	}
}
