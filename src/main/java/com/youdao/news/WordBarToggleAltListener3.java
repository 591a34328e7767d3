/*
 * Click handler that toggles the word translation bar for one captured query.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class WordBarToggleAltListener3 implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;
    private final WordQuery query;

    WordBarToggleAltListener3(LocalNewsBrowserActivity activity, WordQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        // Word and sentence are taken from the query captured at construction, so every click
        // toggles that same query.
        activity.toggleWordBarStatus(query.getWord(), query.getSentence(), query);
    }
}
