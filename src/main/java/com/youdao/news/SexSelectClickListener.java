/*
 * Saves the gender chosen in the dialog's radio group. It updates the label, stores the user JSON
 * under "login_user", syncs the user info and closes the dialog.
 */
package com.youdao.news;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.translate.GsonProvider;

class SexSelectClickListener implements View.OnClickListener {

	final UserSettingActivity activity;
	private final RadioGroup group;
	private final AlertDialog dlg;

	SexSelectClickListener(UserSettingActivity activity, RadioGroup group, AlertDialog dlg) {

		this.activity = activity;
		this.group = group;
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v) {
		// Stays -1 when neither button is checked; the label is then left alone, but -1 is still
		// saved.
		int sex = -1;
		switch (group.getCheckedRadioButtonId()) {
			case R.id.btn_0:
				sex = 0;
				activity.genderText.setText(activity.genderMale);
				break;
			case R.id.btn_1:
				sex = 1;
				activity.genderText.setText(activity.genderFemale);
				break;
		}
		activity.user.setSex(sex);
		UserDataMan.savePref("login_user", GsonProvider.getInstance().getGson().toJson(activity.user));
		UserDataMan.getUserDataMan().transfertUserInfo();
		dlg.dismiss();
	}
}
