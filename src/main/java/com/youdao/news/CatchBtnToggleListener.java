/*
 * Each tap toggles whether the reader's catch button is shown, keeping the choice in the
 * "catchBtn_status_localbook" preference as 1 for shown and 0 for hidden.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.SuperDataMan;

class CatchBtnToggleListener implements View.OnClickListener {

	final BookBrowserActivity activity;

	CatchBtnToggleListener(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Reads 0 when unset, and any stored value other than 1 counts as hidden, so the next tap
		// shows the button.
		if (SuperDataMan.getPref("catchBtn_status_localbook", Integer.valueOf(0)).intValue() == 1) {
			this.activity.catchBtn.setVisibility(View.GONE);
			SuperDataMan.savePref("catchBtn_status_localbook", Integer.valueOf(0));
		} else {
			this.activity.catchBtn.setVisibility(View.VISIBLE);
			SuperDataMan.savePref("catchBtn_status_localbook", Integer.valueOf(1));
		}
	}
}
