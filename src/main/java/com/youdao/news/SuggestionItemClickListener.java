/*
 * Puts the tapped history keyword into QueryBookActivity's search box and runs a search for it.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

class SuggestionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final QueryBookActivity activity;

    SuggestionItemClickListener(QueryBookActivity queryBookActivity) {
        this.activity = queryBookActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Unlike the result lists, positions here map straight to historyAdapter items with no
        // offset.
        final String query =  activity.historyAdapter.getItem(position);
        if (query != null) {
            activity.queryText.setText(query);
            // The cursor goes to the end so further typing extends the chosen keyword.
            activity.queryText.setSelection(query.length());
            activity.hotwordPanel.setVisibility(View.GONE);
            activity.search();
        }
    }
}
