/*
 * On click, closes the reader's word size popup. wordSizePopupWindow must already exist, because
 * dismiss is called on it directly.
 */
package com.youdao.news;

import android.view.View;

class WordSizeDismissListener implements View.OnClickListener {
    final BookBrowserActivity activity;

    WordSizeDismissListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.wordSizePopupWindow.dismiss();
    }
}
