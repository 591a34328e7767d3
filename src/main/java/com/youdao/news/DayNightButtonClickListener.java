/*
 * Sends a click on the day/night row to ProfileFragment.toggleDayNight, which saves the mode and
 * restarts the home tab.
 */
package com.youdao.news;

import android.view.View;

class DayNightButtonClickListener implements View.OnClickListener {
	final ProfileFragment fragment;


	DayNightButtonClickListener(ProfileFragment outer) {
		super();
		this.fragment = outer;
	}


	@Override
	public void onClick(View v) {
		fragment.toggleDayNight();
	}
}
