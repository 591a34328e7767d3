/*
 * Click handler that PhraseQueryCallback installs on the switch button; it holds the matched word
 * and phrase results and asks the reader activity, reached through that callback, to toggle
 * between them.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class PhraseSwitchClickListener implements View.OnClickListener {

	private final WordQuery phraseQuery;
	private final WordQuery query;
	final PhraseQueryCallback phraseCallback;

	PhraseSwitchClickListener(PhraseQueryCallback phraseCallback, WordQuery wordQuery, WordQuery wordQuery2) {
		this.phraseCallback = phraseCallback;
		this.query = wordQuery;
		this.phraseQuery = wordQuery2;
	}

	public void onClick(View view) {
		this.phraseCallback.activity.toggleWordPhrase(this.query, this.phraseQuery);
	}
}
