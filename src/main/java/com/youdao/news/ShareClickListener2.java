/*
 * Click handler that passes the view given at construction, not the clicked one, to the activity's
 * showShare, along with three zero arguments.
 */
package com.youdao.news;

import android.view.View;

class ShareClickListener2 implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;
    private final View shareView;

    ShareClickListener2(LocalNewsBrowserActivity localbrowseractivity, View view) {
        this.activity = localbrowseractivity;
        this.shareView = view;
    }

    @Override
    public void onClick(View view) {
        this.activity.showShare(this.shareView, 0, 0, 0);
    }
}
