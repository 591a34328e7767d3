/*
 * Keeps TabFragment in step with the pager: on each page selection it records that page's fragment
 * as currentFragment and recolors the custom tabs.
 */
package com.youdao.news;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final TabFragment tabFragment;

	TabPageChangeListener(TabFragment tabFragment) {
		this.tabFragment = tabFragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
      // getItem returns the cached fragment and creates one only if none is stored.
      tabFragment.currentFragment = tabFragment.pagerAdapter.getItem(position); 
      tabFragment.updateTabColors(position);
   }

	@Override
	public void onPageScrollStateChanged(int state) {}
}
