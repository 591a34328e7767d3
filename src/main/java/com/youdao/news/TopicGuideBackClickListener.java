/*
 * Cancel button on the topic guide, which closes the guide activity without touching any topic
 * choices.
 */
package com.youdao.news;

import android.view.View;

class TopicGuideBackClickListener implements View.OnClickListener {
    final TopicGuideActivity activity ;
    TopicGuideBackClickListener( TopicGuideActivity activity){
        this.activity = activity ;
    }

    @Override
    public void onClick(View v) {
        // do cancel
        activity.finish();
    }
}
