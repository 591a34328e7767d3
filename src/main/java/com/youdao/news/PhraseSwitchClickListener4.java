/*
 * Click handler that PhraseMatchCallback attaches to the phrase switch button. It captures that
 * callback's word and phrase results and asks the activity to toggle between them.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class PhraseSwitchClickListener4 implements View.OnClickListener {
    final PhraseMatchCallback callback;
    private final WordQuery wordQuery;
    private final WordQuery phraseQuery;

    PhraseSwitchClickListener4(PhraseMatchCallback matchCallback, WordQuery wordResult, WordQuery phraseResult) {
        callback = matchCallback;
        wordQuery = wordResult;
        phraseQuery = phraseResult;
    }

    @Override
    public void onClick(View v) {
        // The two results were fixed at construction, so each click toggles the same pair even if
        // a newer query has run.
        callback.activity.toggleWordPhrase(wordQuery, phraseQuery);
    }
}
