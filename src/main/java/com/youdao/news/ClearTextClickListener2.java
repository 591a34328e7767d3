/*
 * Empties QueryBookActivity's search box when tapped; any TextWatcher on the box then sees the
 * empty text.
 */
package com.youdao.news;

import android.view.View;

class ClearTextClickListener2 implements View.OnClickListener {
    final QueryBookActivity activity;

    ClearTextClickListener2(QueryBookActivity queryBookActivity) {
        this.activity = queryBookActivity;
    }

    @Override
    public void onClick(View v) {
        activity.queryText.setText("");
    }
}
