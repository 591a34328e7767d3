/*
 * On click, toggles the activity's word bar for the query captured at construction, with the word
 * and sentence read from it at click time.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class WordBarToggleListener2 implements View.OnClickListener {
    final LocalBookBrowserActivity activity;
    private final WordQuery wordQuery;

    WordBarToggleListener2(LocalBookBrowserActivity activity, WordQuery wordQuery) {
        this.activity = activity;
        this.wordQuery = wordQuery;
    }

    @Override
    public void onClick(View v) {
        activity.toggleWordBarStatus(wordQuery.getWord(), wordQuery.getSentence(), wordQuery);
    }
}
