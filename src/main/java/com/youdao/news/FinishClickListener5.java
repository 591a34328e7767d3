/*
 * Closes the SettingsActivity it was built with when the view is clicked.
 */
package com.youdao.news;

import android.view.View;

class FinishClickListener5 implements View.OnClickListener {
	final SettingsActivity activity;


	FinishClickListener5(SettingsActivity outer) {
		super();

		this.activity = outer;
	}


	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
