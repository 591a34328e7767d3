/*
 * Listens for date changes on the birthday picker, but the callback is empty, so live changes are
 * ignored and the date is read only on confirmation.
 */
package com.youdao.news;

import android.widget.DatePicker;

class BirthdayChangedListener implements DatePicker.OnDateChangedListener {
	final UserSettingActivity activity;

	BirthdayChangedListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

	}
}
