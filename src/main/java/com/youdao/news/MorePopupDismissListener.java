/*
 * Dismisses the activity's morepopupWindow on click. That field must be set before any click
 * arrives.
 */
package com.youdao.news;

import android.view.View;

class MorePopupDismissListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    MorePopupDismissListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.morepopupWindow.dismiss();
    }
}
