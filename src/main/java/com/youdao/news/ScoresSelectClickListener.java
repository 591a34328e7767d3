/*
 * Click handler that passes the view it was built with, not the clicked view, to the scores
 * activity's toSelect.
 */
package com.youdao.news;

import android.view.View;

class ScoresSelectClickListener implements View.OnClickListener {
	private final View view;
	final ScoresActivity activity;

	ScoresSelectClickListener(ScoresActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		activity.toSelect(this.view);
	}

}
