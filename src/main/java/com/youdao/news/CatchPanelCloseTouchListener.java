/*
 * Closes the catch tips and panel background as the plain close listener does. It also tells the
 * activity's touchGetView to hide its shown result.
 */
package com.youdao.news;

import android.view.View;

class CatchPanelCloseTouchListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    CatchPanelCloseTouchListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.catchtips.setVisibility(View.GONE);
        activity.bgCatchPanel.setVisibility(View.GONE);
        activity.touchGetView.hideResult();
    }
}
