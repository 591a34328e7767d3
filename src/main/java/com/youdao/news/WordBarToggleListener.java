/*
 * On click asks the activity to toggle the word bar status. It passes the stored query's word and
 * sentence along with the query object.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class WordBarToggleListener implements View.OnClickListener {
    final DetailNewsActivity activity;
    private final WordQuery query;

    WordBarToggleListener(DetailNewsActivity activity, WordQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onClick(View arg0) {
        activity.toggleWordBarStatus(query.getWord(), query.getSentence(),
                query);
    }
}
