/*
 * Handles the result of a combined word and phrase lookup for LocalNewsBrowserActivity. It only
 * decides whether the phrase switch button is offered, and wires that button to toggle between the
 * two results.
 */
package com.youdao.news;

import android.view.View;
import com.youdao.sw.data.WordQuery;
import com.youdao.sw.login2.ResultCallback;

import java.util.Map;

class PhraseMatchCallback implements ResultCallback {
    final LocalNewsBrowserActivity activity;
    private final WordQuery query;

    PhraseMatchCallback(LocalNewsBrowserActivity activity, WordQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onFail(Object id, String message) {
        // Only the wait label's text changes; its visibility and the other views are left as they
        // were.
        activity.waitLabel.setText("查询失败,请重试!");
    }

    @Override
    public void onComplete(Object id, Object object) {
        // Expects a Map holding "wordResult" and "phraseResult" entries; either may be missing.
        Map result = (Map)object;
        WordQuery wordResult = (WordQuery)result.get("wordResult");
        WordQuery phraseResult = (WordQuery)result.get("phraseResult");
        // The switch is offered only when both results exist and the word result matches the
        // phrase. INVISIBLE keeps the button's layout space when it is hidden.
        if (phraseResult != null && wordResult != null && wordResult.matchPhrase(phraseResult)) {
            // Copies the original query's sentence onto the phrase result so toggling to it keeps
            // the context sentence.
            phraseResult.setSentence(this.query.getSentence());
            activity.phraseSwitchBtn.setOnClickListener(new PhraseSwitchClickListener4(this, wordResult, phraseResult));
            activity.phraseSwitchBtn.setVisibility(View.VISIBLE);
        } else {
            activity.phraseSwitchBtn.setVisibility(View.INVISIBLE);
        }

    }
}
