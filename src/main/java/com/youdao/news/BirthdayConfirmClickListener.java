/*
 * Confirms the birthday dialog. It reads the picker, builds a date string and shows the derived
 * age, then saves the birthday inside the user JSON preference, syncs the user info and closes the
 * dialog.
 */
package com.youdao.news;

import android.app.AlertDialog;
import android.view.View;

import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.view.CustomDatePicker;

class BirthdayConfirmClickListener implements View.OnClickListener {
	final UserSettingActivity activity;
	private final CustomDatePicker picker;
	private final AlertDialog dlg;

	BirthdayConfirmClickListener(
			UserSettingActivity activity, CustomDatePicker picker,
			AlertDialog dlg) {
		this.activity = activity;
		this.picker = picker;
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v) {
		try {
			int year = picker.getYear();
			// Adds one to the picker month. For year 1990, month 0 and day 5, the string is
			// "1990-1-5", with no zero padding.
			int monthOfYear = picker.getMonth() + 1;
			int dayOfMonth = picker.getDayOfMonth();
			activity.extraValue = year+"-"+monthOfYear+"-"+dayOfMonth;
			int age = UserSettingActivity.calculateAge(activity.extraValue, "yyyy-MM-dd");
			activity.ageText.setText(String.valueOf(age));
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.user.setBirthday(activity.extraValue);
		UserDataMan.savePref("login_user", GsonProvider.getInstance().getGson().toJson(activity.user));
		UserDataMan.getUserDataMan().transfertUserInfo();
		dlg.dismiss();
	}
}
