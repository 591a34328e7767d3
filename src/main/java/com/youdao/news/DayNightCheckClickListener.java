/*
 * Sends a click on the day/night checkbox to the same toggleDayNight as the row button, so both
 * controls act alike.
 */
package com.youdao.news;

import android.view.View;

class DayNightCheckClickListener implements View.OnClickListener {
	final ProfileFragment fragment;


	DayNightCheckClickListener(ProfileFragment outer) {
		super();
		this.fragment = outer;
	}


	@Override
	public void onClick(View v) {
		fragment.toggleDayNight();
	}
}
