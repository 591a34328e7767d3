/*
 * Dismisses the activity's popupWindow when its view is clicked; the share listeners dismiss the
 * same window before sharing.
 */
package com.youdao.news;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	PopupDismissClickListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
