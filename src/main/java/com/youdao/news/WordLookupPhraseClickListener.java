/*
 * Toggles between the word and phrase results captured by WordLookupCallback, reaching the
 * activity through that callback.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class WordLookupPhraseClickListener implements View.OnClickListener {
    final WordLookupCallback parentCallback;
    private final WordQuery wordQuery;
    private final WordQuery phraseQuery;

    WordLookupPhraseClickListener(WordLookupCallback parentCallback, WordQuery wordQuery, WordQuery phraseQuery) {
        this.parentCallback = parentCallback;
        this.wordQuery = wordQuery;
        this.phraseQuery = phraseQuery;
    }

    @Override
    public void onClick(View v) {
        // Each click passes the same pair fixed at construction.
        parentCallback.activity.toggleWordPhrase(wordQuery, phraseQuery);
    }
}
