/*
 * Closes the video screen's share popup; the popup must exist, since it is used without a null
 * check.
 */
package com.youdao.news;

import android.view.View;

class DismissSharePopupClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	DismissSharePopupClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sharePopup.dismiss();
	}
}
