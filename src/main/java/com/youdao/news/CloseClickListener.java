/*
 * Closes the browser activity when its view is clicked.
 */
package com.youdao.news;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LocalBookBrowserActivity activity;

    CloseClickListener(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
