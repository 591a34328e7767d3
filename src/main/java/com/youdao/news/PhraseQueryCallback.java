/*
 * Handles a combined word and phrase lookup whose result map holds "wordResult" and
 * "phraseResult". The switch button is shown only when both results exist and the word result
 * matches the phrase. Otherwise the button is made invisible while keeping its layout space. On a
 * match the phrase takes the original sentence and the button toggles between the two results.
 */
package com.youdao.news;

import android.view.View;
import com.youdao.sw.data.WordQuery;
import com.youdao.sw.login2.ResultCallback;

import java.util.Map;

class PhraseQueryCallback implements ResultCallback {

	private final WordQuery query;
	final BookBrowserActivity activity;

	PhraseQueryCallback(BookBrowserActivity activity, WordQuery wordQuery) {
		this.activity = activity;
		this.query = wordQuery;
	}

	public void onFail(Object task, String error) {
		// A failure only changes the wait label text.
		this.activity.waitLabel.setText("查询失败,请重试!");
	}

	public void onComplete(Object task, Object result) {
		Map<String, WordQuery> dataMap = (Map<String, WordQuery>) result;
		WordQuery wordResult = dataMap.get("wordResult");
		WordQuery phraseResult = dataMap.get("phraseResult");
		if (phraseResult == null || (wordResult == null || !wordResult.matchPhrase(phraseResult))) {
			this.activity.phraseSwitchBtn.setVisibility(View.INVISIBLE);
			return;
		}
		phraseResult.setSentence(this.query.getSentence());
		this.activity.phraseSwitchBtn.setOnClickListener(new PhraseSwitchClickListener(this, wordResult, phraseResult));
		this.activity.phraseSwitchBtn.setVisibility(View.VISIBLE);
	}
}
