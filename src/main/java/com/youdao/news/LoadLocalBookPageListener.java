/*
 * Page listener for the local-book activity's pager. On each selection it stores the adapter's
 * fragment for that page as currentFragment and recolors the tabs with updateTabColors; scroll
 * events are ignored.
 */
package com.youdao.news;

import android.support.v4.view.ViewPager;

class LoadLocalBookPageListener implements ViewPager.OnPageChangeListener {
    final LoadLocalBookActivity owner;

    LoadLocalBookPageListener(LoadLocalBookActivity loadlocalbookactivity) {
        owner = loadlocalbookactivity;

    }

    @Override
    public void onPageSelected(int arg0) {
        owner.currentFragment = owner.pagerAdapter.getItem(arg0);
        owner.updateTabColors(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
