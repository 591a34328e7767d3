/*
 * Shows or hides the reader's address input area and sets the button label to match. It then hides
 * the translation bar and the query icon.
 */
package com.youdao.news;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {
	final ReaderBrowserActivity activity;
	
	ToggleVisibilityClickListener(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Only GONE counts as hidden here, so an INVISIBLE container is treated as shown and gets
		// set to GONE.
		if(activity.inputContainer.getVisibility() == View.GONE) {
			activity.inputContainer.setVisibility(View.VISIBLE);
			activity.showHideBtn.setText("隐藏");
		} else {
			activity.inputContainer.setVisibility(View.GONE);
			activity.showHideBtn.setText("显示");
		}
		activity.wordTranslateBar.setVisibility(View.GONE);
		activity.queryUpIcon.setVisibility(View.GONE);
	}
}
