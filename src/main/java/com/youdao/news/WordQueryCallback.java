/*
 * Handles a word lookup for the reader. A word result takes the original sentence, is cached in
 * SpeakDataMan and shown. With no word result, the translation bar, background panel and arrow are
 * hidden. The wait label is hidden either way, and the phrase switch button is then set up as in
 * PhraseQueryCallback.
 */
package com.youdao.news;

import android.view.View;
import com.youdao.sw.data.SpeakDataMan;
import com.youdao.sw.data.WordQuery;
import com.youdao.sw.login2.ResultCallback;

import java.util.Map;

class WordQueryCallback implements ResultCallback {

	private final WordQuery query;
	final BookBrowserActivity activity;

	WordQueryCallback(BookBrowserActivity activity, WordQuery wordQuery) {
		this.activity = activity;
		this.query = wordQuery;
	}

	public void onFail(Object task, String error) {
		this.activity.waitLabel.setText("查询失败,请重试!");
	}

	public void onComplete(Object task, Object result) {
		Map<String, WordQuery> dataMap = (Map<String, WordQuery>) result;
		WordQuery wordResult = dataMap.get("wordResult");
		WordQuery phraseResult = dataMap.get("phraseResult");
		if (wordResult != null) {
			// The sentence is set before caching so the cached query carries it.
			wordResult.setSentence(this.query.getSentence());
			SpeakDataMan.getSpeakDataMan().putCacheQuery(wordResult);
			this.activity.showWordQuery(wordResult);
		} else {
			this.activity.wordTranslateBar.setVisibility(View.GONE);
			this.activity.bgPanel.setVisibility(View.GONE);
			this.activity.queryUpIcon.setVisibility(View.GONE);
		}
		this.activity.waitLabel.setVisibility(View.GONE);
		// The button becomes invisible, not gone, when there is no phrase or it does not match the
		// word; on a match it is rebound to this word and phrase pair.
		if (phraseResult == null || (wordResult == null || !wordResult.matchPhrase(phraseResult))) {
			this.activity.phraseSwitchBtn.setVisibility(View.INVISIBLE);
			return;
		}
		phraseResult.setSentence(this.query.getSentence());
		this.activity.phraseSwitchBtn.setOnClickListener(new WordPhraseSwitchClickListener(this, wordResult, phraseResult));
		this.activity.phraseSwitchBtn.setVisibility(View.VISIBLE);
	}
}
