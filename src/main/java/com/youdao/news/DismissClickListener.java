/*
 * Click handler that dismisses the window held by its share popup, whatever view was clicked.
 */
package com.youdao.news;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SharePopup host;
    DismissClickListener(SharePopup host) {
        this.host = host;
    }
    public void onClick(View v) {
        host.popup.dismiss();
    }
}
