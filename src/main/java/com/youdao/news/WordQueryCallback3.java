/*
 * Handles a word lookup's outcome only for the word/phrase switch. Failure shows a retry message
 * in the wait label. Completion shows the switch when both results are present and the word
 * matches the phrase.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;
import com.youdao.sw.login2.ResultCallback;

import java.util.Map;

class WordQueryCallback3 implements ResultCallback {
    final LocalBookBrowserActivity activity;
    private final WordQuery wordQuery;

    WordQueryCallback3(LocalBookBrowserActivity activity, WordQuery wordQuery) {
        this.activity = activity;
        this.wordQuery = wordQuery;
    }

    @Override
    public void onFail(Object o, String err) {
        activity.waitLabel.setText("查询失败,请重试!");
    }

    @Override
    public void onComplete(Object o, Object t) {
        Map<String, WordQuery> maps = (Map<String, WordQuery>) t;
        WordQuery wd = maps.get("wordResult");
        WordQuery phrase = maps.get("phraseResult");
        // Unlike WordLookupCallback, this neither shows the word result nor hides the wait label.
        if (phrase != null && wd != null && wd.matchPhrase(phrase)) {
            // The phrase takes the original query's sentence before the pair is bound to the
            // switch.
            phrase.setSentence(wordQuery.getSentence());
            activity.phraseSwitchBtn.setOnClickListener(new PhraseSwitchClickListener3(this, wd, phrase));
            activity.phraseSwitchBtn.setVisibility(View.VISIBLE);
        } else{
            activity.phraseSwitchBtn.setVisibility(View.INVISIBLE);
        }
    }
}
