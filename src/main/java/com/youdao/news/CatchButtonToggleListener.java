/*
 * Flips the catch button's visibility on each click. The choice is saved under the
 * "catchBtn_status_localbook" preference so the stored value and the button stay in step.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.SuperDataMan;

class CatchButtonToggleListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    CatchButtonToggleListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // A missing preference defaults to 1, meaning visible, so the first click hides the button
        // and stores 0.
        Integer status = SuperDataMan.getPref(
                "catchBtn_status_localbook",
                Integer.valueOf(1));
        if (status.intValue() == 1) {
            activity.catchBtn.setVisibility(View.GONE);
            SuperDataMan.savePref("catchBtn_status_localbook",
                    Integer.valueOf(0));
        } else {
            activity.catchBtn.setVisibility(View.VISIBLE);
            SuperDataMan.savePref("catchBtn_status_localbook",
                    Integer.valueOf(1));
        }
    }
}
