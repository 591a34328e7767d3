/*
 * On a header tap, opens user settings for a logged-in user and the login screen otherwise; login
 * state is checked at click time.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.login.UserDataMan;

class ProfileClickListener implements View.OnClickListener {
	final ProfileFragment fragment;


	ProfileClickListener(ProfileFragment outer) {
		super();
		this.fragment = outer;
	}


	@Override
	public void onClick(View v) {
		if (UserDataMan.getUserDataMan().isLogin()) {
			IntentNavigator.openUserSetting(fragment.getActivity());
		} else {
			IntentNavigator.openLogin(fragment.getActivity());
		}
	}
}
