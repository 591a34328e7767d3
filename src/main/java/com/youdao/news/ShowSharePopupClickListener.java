/*
 * Opens the share popup anchored on the view passed at construction, not the clicked view, with 0
 * for the other three arguments.
 */
package com.youdao.news;

import android.view.View;

class ShowSharePopupClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;
	private final View parent;

	ShowSharePopupClickListener(VideoDetailActivity activity, View parent) {
		this.activity = activity;
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		activity.showSharePopup(parent, 0, 0, 0);
	}
}
