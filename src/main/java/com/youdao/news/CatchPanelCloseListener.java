/*
 * Hides both the catch tips and the catch panel background on click. It changes only these two
 * visibilities.
 */
package com.youdao.news;

import android.view.View;

class CatchPanelCloseListener implements View.OnClickListener {

    final DetailNewsActivity activity;

    CatchPanelCloseListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.catchtips.setVisibility(View.GONE);
        activity.bgCatchPanel.setVisibility(View.GONE);
    }

}
