/*
 * Closes the add-topic screen: a click on the view this listener is attached to finishes the
 * activity it was built with.
 */
package com.youdao.news;

import android.view.View;

class AddTopicCloseListener implements View.OnClickListener {
	final AddTopicActivity activity;

	AddTopicCloseListener(final AddTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		this.activity.finish();
	}
}
