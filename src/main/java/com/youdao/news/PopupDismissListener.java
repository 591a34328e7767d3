/*
 * Dismisses the activity's popupWindow on click. That field must be set before any click arrives.
 */
package com.youdao.news;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    PopupDismissListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.popupWindow.dismiss();
    }
}
