/*
 * Click handler bound to one WordQuery that asks the activity to toggle the word bar for it.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class WordBarToggleListener3 implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;
    private final WordQuery query;

    WordBarToggleListener3(LocalNewsBrowserActivity activity, WordQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        // Passes the query's word and sentence as well as the query itself to toggleWordBarStatus.
        activity.toggleWordBarStatus(query.getWord(), query.getSentence(), query);
    }
}
