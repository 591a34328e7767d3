/*
 * Click handler that finishes the subscribe-topic activity it was created with, whatever view was
 * clicked.
 */
package com.youdao.news;

import android.view.View;

class FinishClickListener6 implements View.OnClickListener {
    final SubscribeTopicActivity host;
    FinishClickListener6(SubscribeTopicActivity host) {
        this.host = host;
    }
    public void onClick(View view) {
        host.finish();
    }
}
