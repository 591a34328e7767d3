/*
 * Opens the setting screen through IntentNavigator.openSetting, using the activity that hosts
 * ProfileFragment.
 */
package com.youdao.news;

import android.view.View;

class OpenHelpFragmentClickListener implements View.OnClickListener {
	final ProfileFragment fragment;

	OpenHelpFragmentClickListener(ProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openSetting(fragment.getActivity());
	}

}
