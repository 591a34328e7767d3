/*
 * Shows the result of a word lookup in DetailNewsActivity and decides whether the phrase switch
 * button appears. A word result takes the original query's sentence, is cached in SpeakDataMan and
 * is shown. Without one, the translate bar, background panel and arrow icon are hidden. In both
 * cases the wait label is hidden afterwards.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.SpeakDataMan;
import com.youdao.sw.data.WordQuery;
import com.youdao.sw.login2.ResultCallback;

import java.util.Map;

class WordQueryCallback2 implements ResultCallback {
    final DetailNewsActivity activity;
    private final WordQuery query;

    WordQueryCallback2(DetailNewsActivity activity, WordQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onFail(Object arg0, String arg1) {
        // A failure changes the wait label's text but leaves it visible, whereas success hides it.
        activity.waitLabel.setText("查询失败,请重试!");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Object arg0, Object arg1) {
        // The result map is read for "wordResult" and "phraseResult", and either entry may be
        // null.
        Map<String, Object> resultMap = (Map<String, Object>) arg1;
        WordQuery wordQuery = (WordQuery) resultMap.get("wordResult");
        final WordQuery tran = (WordQuery) resultMap.get("phraseResult");
        if (wordQuery != null) {
            wordQuery.setSentence(query.getSentence());
            SpeakDataMan.getSpeakDataMan().putCacheQuery(wordQuery);
            activity.showWordQuery(wordQuery);
        } else {
            activity.wordTranslateBar.setVisibility(View.GONE);
            activity.bgPanel.setVisibility(View.GONE);
            activity.queryUpIcon.setVisibility(View.GONE);
        }
        activity.waitLabel.setVisibility(View.GONE);
        // The switch appears only when both results exist and the word matches the phrase.
        // INVISIBLE keeps the button's space in the layout.
        if (tran != null && wordQuery != null && wordQuery.matchPhrase(tran)) {
            tran.setSentence(query.getSentence());
            activity.phraseSwitchBtn.setOnClickListener(new WordPhraseSwitchListener(
                    this, wordQuery, tran));
            activity.phraseSwitchBtn
                    .setVisibility(View.VISIBLE);
        } else {
            activity.phraseSwitchBtn.setVisibility(View.INVISIBLE);
        }
    }

}
