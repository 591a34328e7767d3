/*
 * Forwards clicks to the detail activity's toLandpage method; the clicked view itself is not used.
 */
package com.youdao.news;

import android.view.View;

class LandpageClickListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    LandpageClickListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.toLandpage();
    }
}
