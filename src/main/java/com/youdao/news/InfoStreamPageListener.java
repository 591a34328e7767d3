/*
 * Page listener for the home pager. On each selection it takes that page's fragment from the
 * adapter cache as currentFragment and updates the custom tab colors; scroll callbacks do nothing.
 */
package com.youdao.news;

import android.support.v4.view.ViewPager;

class InfoStreamPageListener implements ViewPager.OnPageChangeListener {
    final HomeFragment owner;

    InfoStreamPageListener(HomeFragment homeFragment) {
        owner = homeFragment;

    }

    @Override
    public void onPageSelected(int arg0) {
        owner.currentFragment = owner.pagerAdapter.getItem(arg0);
        owner.updateTabSelection(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
