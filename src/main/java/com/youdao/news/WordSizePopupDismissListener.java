/*
 * Dismisses the activity's wordSizePopupWindow on click. That window must already exist when the
 * click arrives.
 */
package com.youdao.news;

import android.view.View;

class WordSizePopupDismissListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    WordSizePopupDismissListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.wordSizePopupWindow.dismiss();
    }
}
