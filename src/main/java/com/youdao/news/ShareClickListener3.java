/*
 * Opens the fragment's share popup anchored at the view given at construction, with level,
 * category and source all 0.
 */
package com.youdao.news;

import android.view.View;

class ShareClickListener3 implements View.OnClickListener {
	private final View view;
	final ProfileFragment fragment;

	ShareClickListener3(ProfileFragment fragment, View v) {
		super();
		this.fragment = fragment;
		this.view = v;
	}

	@Override
	public void onClick(View v) {
		fragment.showShare(view, 0, 0, 0);
	}

}
