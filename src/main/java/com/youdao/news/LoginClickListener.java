/*
 * On a tap of the head image, opens the user index page when someone is logged in, passing an
 * empty string, and otherwise opens the login screen.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.login.UserDataMan;

class LoginClickListener implements View.OnClickListener {
	final ProfileFragment fragment;


	LoginClickListener(ProfileFragment outer) {
		super();
		this.fragment = outer;
	}


	@Override
	public void onClick(View view) {
		if (UserDataMan.getUserDataMan().isLogin()) {
			IntentNavigator.openUserIndex(fragment.getActivity(), "");
		} else {
			IntentNavigator.openLogin(fragment.getActivity());
		}
	}
}
