/*
 * Forwards clicks to the activity's shareWeibo method; the clicked view is not used.
 */
package com.youdao.news;

import android.view.View;

class ShareWeiboListener implements View.OnClickListener {

    final DetailNewsActivity activity;

    ShareWeiboListener(DetailNewsActivity detailNewsActivity) {
        this.activity = detailNewsActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.shareWeibo();
    }

}
