/*
 * Holds a word result and a phrase result. On click it asks the owning callback's activity to
 * toggle between them, and it reaches that activity only through the owner.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class PhraseSwitchClickListener2 implements View.OnClickListener {
    final PhraseQueryCallback2 owner;
    final private WordQuery word, phrase;

    PhraseSwitchClickListener2(PhraseQueryCallback2 owner, WordQuery word,
            WordQuery phrase) {
        this.owner = owner;
        this.word = word;
        this.phrase = phrase;
    }

    @Override
    public void onClick(View arg0) {
        owner.activity.toggleWordPhrase(word, phrase);
    }
}
