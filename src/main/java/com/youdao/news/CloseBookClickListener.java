/*
 * Close button for the local-book activity: it submits the static manual-add fragment first when
 * one exists, then finishes the activity.
 */
package com.youdao.news;

import android.view.View;

class CloseBookClickListener implements View.OnClickListener {
    final LoadLocalBookActivity owner;

    CloseBookClickListener(LoadLocalBookActivity loadlocalbookactivity) {
        owner = loadlocalbookactivity;

    }

    @Override
    public void onClick(View v) {
        if (LoadLocalBookActivity.manualAddFragment != null) {
            LoadLocalBookActivity.manualAddFragment.submit();
        }
        owner.finish();
    }
}
