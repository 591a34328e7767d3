/*
 * Closes the detail activity when its view is clicked, with no confirmation step before finishing.
 */
package com.youdao.news;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final DetailNewsActivity activity;

    FinishClickListener2(DetailNewsActivity detailNewsActivity) {
        this.activity = detailNewsActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
