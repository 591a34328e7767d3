/*
 * Decides whether DetailNewsActivity offers its phrase switch button after a combined word and
 * phrase lookup. When both results exist and the word matches the phrase, the phrase takes the
 * original query's sentence. The button is then wired to a listener that toggles between the two
 * results. A failure only changes the wait label's text.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;
import com.youdao.sw.login2.ResultCallback;

import java.util.Map;

class PhraseQueryCallback2 implements ResultCallback {
    final DetailNewsActivity activity;
    private final WordQuery query;

    PhraseQueryCallback2(DetailNewsActivity activity, WordQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onFail(Object arg0, String arg1) {
        activity.waitLabel.setText("查询失败,请重试!");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Object arg0, Object arg1) {
        // The result map is read for "wordResult" and "phraseResult", and either entry may be
        // null.
        Map<String, Object> resultMap = (Map<String, Object>) arg1;
        WordQuery wordQuery = (WordQuery) resultMap.get("wordResult");
        WordQuery tran = (WordQuery) resultMap.get("phraseResult");
        if (tran != null && wordQuery != null
                && wordQuery.matchPhrase(tran)) {
            tran.setSentence(query.getSentence());
            activity.phraseSwitchBtn.setOnClickListener(new PhraseSwitchClickListener2(
                    this, wordQuery, tran));
            activity.phraseSwitchBtn.setVisibility(View.VISIBLE);
        } else {
            activity.phraseSwitchBtn.setVisibility(View.INVISIBLE);
        }
    }

}
