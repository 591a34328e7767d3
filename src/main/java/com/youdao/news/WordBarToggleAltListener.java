/*
 * On click asks the activity to toggle the word bar for the stored query. It passes the query's
 * word and sentence together with the query itself.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.WordQuery;

class WordBarToggleAltListener implements View.OnClickListener {
    final DetailNewsActivity activity;
    final private WordQuery query;

    WordBarToggleAltListener(DetailNewsActivity activity, WordQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onClick(View arg0) {
        activity.toggleWordBarStatus(query.getWord(), query.getSentence(),
                query);
    }
}
