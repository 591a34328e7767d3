/*
 * Switches the tab pager to page 0, which TabPagerAdapter fills with BookIndexFragment.
 */
package com.youdao.news;

import android.view.View;

class MyBookShelfClickListener implements View.OnClickListener {
	final TabFragment tabFragment;

	MyBookShelfClickListener(TabFragment tabFragment) {
		this.tabFragment = tabFragment;
	}

	@Override
	public void onClick(View v) {
		tabFragment.viewPager.setCurrentItem(0);
	}
}
