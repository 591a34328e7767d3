/*
 * Sends a click to ProfileFragment.toFavorites, which opens the favorites screen.
 */
package com.youdao.news;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener {
	final ProfileFragment fragment;


	FavoritesClickListener(ProfileFragment outer) {
		super();
		this.fragment = outer;
	}


	@Override
	public void onClick(View v) {
		fragment.toFavorites(v);
	}
}
