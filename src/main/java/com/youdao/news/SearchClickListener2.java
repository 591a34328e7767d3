/*
 * Runs QueryBookActivity's search when tapped, the same call that Enter and a history suggestion
 * tap make.
 */
package com.youdao.news;

import android.view.View;

class SearchClickListener2 implements View.OnClickListener {
    final QueryBookActivity activity;

    SearchClickListener2(QueryBookActivity queryBookActivity) {
        this.activity = queryBookActivity;
    }

    @Override
    public void onClick(View v) {
        activity.search();
    }
}
