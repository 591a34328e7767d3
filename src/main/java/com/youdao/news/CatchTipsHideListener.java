/*
 * On click, hides the catchword tips view together with its background panel. It does the same as
 * CatchTipsDismissListener.
 */
package com.youdao.news;

import android.view.View;

class CatchTipsHideListener implements View.OnClickListener {
    final BookBrowserActivity activity;

    CatchTipsHideListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.catchtips.setVisibility(View.GONE);
        activity.bgCatchPanel.setVisibility(View.GONE);
    }
}
