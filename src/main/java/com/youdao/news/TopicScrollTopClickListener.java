/*
 * Jumps the topic list back to its first row and hides the activity's topButton.
 */
package com.youdao.news;

import android.view.View;

class TopicScrollTopClickListener implements View.OnClickListener {

    final TopicActivity activity ;
    TopicScrollTopClickListener(TopicActivity topicActivity) {
        this.activity = topicActivity ;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setSelection(0);
        activity.topButton.setVisibility(View.GONE);
    }
}
