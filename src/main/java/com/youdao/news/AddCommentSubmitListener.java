/*
 * Forwards any click on its view to the activity's submitComment and ignores which view was
 * clicked.
 */
package com.youdao.news;

import android.view.View;

class AddCommentSubmitListener implements View.OnClickListener {
    final AddCommentActivity activity;

    AddCommentSubmitListener(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.submitComment();
    }
}
