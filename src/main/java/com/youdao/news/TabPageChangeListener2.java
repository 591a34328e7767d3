/*
 * Keeps LocalTabFragment in step with the pager: each selection records the page and recolors the
 * header, and scroll callbacks are ignored.
 */
package com.youdao.news;

import android.support.v4.view.ViewPager;

class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final LocalTabFragment fragment;

    TabPageChangeListener2(LocalTabFragment localTabFragment) {
        this.fragment = localTabFragment;
    }

    @Override
    public void onPageSelected(int arg0) {
        // Goes through the adapter's cache and creates the page only if it is missing.
        fragment.currentFragment = fragment.pagerAdapter.getItem(arg0);
        fragment.selectTab(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
