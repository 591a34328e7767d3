/*
 * Switches the tab pager to page 1, which TabPagerAdapter fills with BookMallFragment.
 */
package com.youdao.news;

import android.view.View;

class BookShelfClickListener implements View.OnClickListener {
	final TabFragment tabFragment;

	BookShelfClickListener(TabFragment tabFragment) {
		this.tabFragment = tabFragment;
	}

	@Override
	public void onClick(View v) {
		tabFragment.viewPager.setCurrentItem(1);
	}
}
