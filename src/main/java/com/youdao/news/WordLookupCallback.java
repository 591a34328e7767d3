/*
 * Receives a word lookup's outcome. On failure it shows a retry message in the wait label. On
 * completion it shows the word result or hides the lookup UI, hides the wait label, and offers a
 * word/phrase switch when a matching phrase came back.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.SpeakDataMan;
import com.youdao.sw.data.WordQuery;
import com.youdao.sw.login2.ResultCallback;

import java.util.Map;

class WordLookupCallback implements ResultCallback {
    final LocalBookBrowserActivity activity;
    private final WordQuery wordQuery;

    WordLookupCallback(LocalBookBrowserActivity activity, WordQuery wordQuery) {
        this.activity = activity;
        this.wordQuery = wordQuery;
    }

    @Override
    public void onFail(Object o, String err) {
        activity.waitLabel.setText("查询失败,请重试!");
    }

    @Override
    public void onComplete(Object o, Object t) {
        // The result is expected to be a map with "wordResult" and "phraseResult" entries, either
        // of which may be null.
        Map<String, WordQuery> maps = (Map<String, WordQuery>) t;
        WordQuery wd = maps.get("wordResult");
        WordQuery phrase = maps.get("phraseResult");

        if (wd != null) {
            // The result is given the original query's sentence before it is cached and shown.
            wd.setSentence(wordQuery.getSentence());
            SpeakDataMan.getSpeakDataMan().putCacheQuery(wd);
            activity.showWordQuery(wd);
        } else {
            activity.wordTranslateBar.setVisibility(View.GONE);
            activity.bgPanel.setVisibility(View.GONE);
            activity.queryUpIcon.setVisibility(View.GONE);
        }
        activity.waitLabel.setVisibility(View.GONE);
        if (phrase != null && wd != null && wd.matchPhrase(phrase)) {
            phrase.setSentence(wordQuery.getSentence());
            // A new listener replaces any earlier one, so the switch always toggles the latest
            // pair.
            activity.phraseSwitchBtn.setOnClickListener(new WordLookupPhraseClickListener(this, wd, phrase));
            activity.phraseSwitchBtn.setVisibility(View.VISIBLE);
        } else{
            // INVISIBLE, unlike GONE, keeps the button's layout space.
            activity.phraseSwitchBtn.setVisibility(View.INVISIBLE);
        }
    }
}
