/*
 * Toggles between the word and phrase results captured by WordQueryCallback3, reaching the
 * activity through that callback.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class PhraseSwitchClickListener3 implements View.OnClickListener {
    final WordQueryCallback3 parentCallback;
    private final WordQuery wordQuery;
    private final WordQuery phraseQuery;

    PhraseSwitchClickListener3(WordQueryCallback3 parentCallback, WordQuery wordQuery, WordQuery phraseQuery) {
        this.parentCallback = parentCallback;
        this.wordQuery = wordQuery;
        this.phraseQuery = phraseQuery;
    }

    @Override
    public void onClick(View v) {
        // Both queries are fixed when the listener is built, so each click toggles the same pair.
        parentCallback.activity.toggleWordPhrase(wordQuery, phraseQuery);
    }
}
