/*
 * Toggles the catch button's visibility on each click and saves the new state under
 * "catchBtn_status_localbook".
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.SuperDataMan;

class CatchButtonToggleListener2 implements View.OnClickListener {
    final LocalBookBrowserActivity activity;

    CatchButtonToggleListener2(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored value is 1 after the button is shown and 0 after it is hidden. A missing
        // preference reads as 0, so the first click shows the button.
        int isHidden = SuperDataMan.getPref("catchBtn_status_localbook", 0);
        if (isHidden == 1) {
            activity.catchBtn.setVisibility(View.GONE);
            SuperDataMan.savePref("catchBtn_status_localbook", 0);
        } else {
            activity.catchBtn.setVisibility(View.VISIBLE);
            SuperDataMan.savePref("catchBtn_status_localbook", 1);
        }
    }
}
