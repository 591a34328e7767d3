/*
 * Forwards clicks to the activity's shareWeixin method; the clicked view is not used.
 */
package com.youdao.news;

import android.view.View;

class ShareWeixinListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    ShareWeixinListener(DetailNewsActivity detailNewsActivity) {
        this.activity = detailNewsActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.shareWeixin();
    }
}
