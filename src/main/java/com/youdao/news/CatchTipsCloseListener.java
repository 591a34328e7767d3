/*
 * Closes the catch tips overlay in the local-book browser on click by hiding both the tips view
 * and its backdrop panel.
 */
package com.youdao.news;

import android.view.View;

class CatchTipsCloseListener implements View.OnClickListener {
    final LocalBookBrowserActivity owner;

    CatchTipsCloseListener(LocalBookBrowserActivity localbookbrowseractivity) {
        owner = localbookbrowseractivity;

    }

    @Override
    public void onClick(View v) {
        owner.catchtips.setVisibility(View.GONE);
        owner.bgCatchPanel.setVisibility(View.GONE);
    }

}
