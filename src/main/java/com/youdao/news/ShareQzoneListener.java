/*
 * Forwards clicks to the activity's shareQzone method and ignores the clicked view.
 */
package com.youdao.news;

import android.view.View;

class ShareQzoneListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    ShareQzoneListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.shareQzone();
    }
}
