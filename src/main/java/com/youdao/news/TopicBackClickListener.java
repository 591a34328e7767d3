/*
 * Back button listener that closes the topic activity by finishing it.
 */
package com.youdao.news;

import android.view.View;

class TopicBackClickListener implements View.OnClickListener {

    final TopicActivity activity ;
    TopicBackClickListener(TopicActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
