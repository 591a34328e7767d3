/*
 * Opens the comment screen for the news item shown in the detail activity, passing its id as a
 * string and the type "news".
 */
package com.youdao.news;

import android.view.View;

class NewsCommentsClickListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    NewsCommentsClickListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openComment(this.activity, String.valueOf(this.activity.news.getId()), "news");
    }
}
