/*
 * Handles the result of a word lookup for LocalNewsBrowserActivity. A found word gets the query's
 * sentence, is cached in SpeakDataMan and is shown. When no word comes back, the bar, background
 * panel and arrow are hidden and the catch button is shown again. In both cases the wait label is
 * hidden, and the phrase switch button is offered only when a matching phrase result also arrived.
 */
package com.youdao.news;

import android.view.View;
import com.youdao.sw.data.SpeakDataMan;
import com.youdao.sw.data.WordQuery;
import com.youdao.sw.login2.ResultCallback;

import java.util.Map;

class WordQueryCallback4 implements ResultCallback {
    final LocalNewsBrowserActivity activity;
    private final WordQuery query;

    WordQueryCallback4(LocalNewsBrowserActivity activity, WordQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onFail(Object id, String message) {
        // Only the text changes, so the wait label stays visible to show the failure.
        activity.waitLabel.setText("查询失败,请重试!");
    }

    @Override
    public void onComplete(Object id, Object object) {
        // Expects a Map with "wordResult" and "phraseResult" entries; either may be absent.
        Map result = (Map)object;
        WordQuery wordResult = (WordQuery)result.get("wordResult");
        WordQuery phraseResult = (WordQuery)result.get("phraseResult");
        if (wordResult != null) {
            // The sentence is copied before caching, so the cached entry carries the context
            // sentence of this query.
            wordResult.setSentence(query.getSentence());
            SpeakDataMan.getSpeakDataMan().putCacheQuery(wordResult);
            activity.showWordQuery(wordResult);
        } else {
            // With no word result, the translation UI is removed and the catch button is restored.
            activity.wordTranslateBar.setVisibility(View.GONE);
            activity.catchBtn.setVisibility(View.VISIBLE);
            activity.bgPanel.setVisibility(View.GONE);
            activity.queryUpIcon.setVisibility(View.GONE);
        }

        // Hidden in both branches, since a result has arrived either way.
        activity.waitLabel.setVisibility(View.GONE);
        // Both results must exist and match. INVISIBLE rather than GONE keeps the button's space
        // in the layout.
        if (phraseResult != null && wordResult != null && wordResult.matchPhrase(phraseResult)) {
            phraseResult.setSentence(query.getSentence());
            activity.phraseSwitchBtn.setOnClickListener(new PhraseSwitchAltListener(this, wordResult, phraseResult));
            activity.phraseSwitchBtn.setVisibility(View.VISIBLE);
        } else {
            activity.phraseSwitchBtn.setVisibility(View.INVISIBLE);
        }

    }
}
