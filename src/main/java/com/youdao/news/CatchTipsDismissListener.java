/*
 * On click, closes the catchword tips by hiding both the tips view and the background panel behind
 * them.
 */
package com.youdao.news;

import android.view.View;

class CatchTipsDismissListener implements View.OnClickListener {
    final BookBrowserActivity activity;

    CatchTipsDismissListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.catchtips.setVisibility(View.GONE);
        activity.bgCatchPanel.setVisibility(View.GONE);
    }
}
