/*
 * Click handler that WordQueryCallback4 attaches to the phrase switch button. It holds the word
 * and phrase results from that query and asks the activity to toggle between them.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class PhraseSwitchAltListener implements View.OnClickListener {
    final WordQueryCallback4 callback;
    private final WordQuery wordQuery;
    private final WordQuery phraseQuery;

    PhraseSwitchAltListener(WordQueryCallback4 queryCallback, WordQuery wordResult, WordQuery phraseResult) {
        callback = queryCallback;
        wordQuery = wordResult;
        phraseQuery = phraseResult;
    }

    @Override
    public void onClick(View v) {
        // Reaches the activity through the callback's field, so the toggle acts on the activity
        // that started the query.
        callback.activity.toggleWordPhrase(wordQuery, phraseQuery);
    }
}
