/*
 * Closes the activity's word size popup on click; the popup field must be set before this runs.
 */
package com.youdao.news;

import android.view.View;

class WordSizeDismissListener2 implements View.OnClickListener {
    final LocalBookBrowserActivity activity;

    WordSizeDismissListener2(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wordSizePopupWindow.dismiss();
    }
}
