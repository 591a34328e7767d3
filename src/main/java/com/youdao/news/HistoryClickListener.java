/*
 * Sends a click to ProfileFragment.openProfile, which opens the read-history news screen.
 */
package com.youdao.news;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
	final ProfileFragment fragment;


	HistoryClickListener(ProfileFragment outer) {
		super();
		this.fragment = outer;
	}


	@Override
	public void onClick(View v) {
		fragment.openProfile(v);
	}
}
