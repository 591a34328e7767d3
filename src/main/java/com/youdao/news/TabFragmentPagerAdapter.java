/*
 * Pager adapter over a list of fragments supplied by the caller, whose page count follows the
 * list's size. It also implements the page-change callbacks, all with empty bodies.
 */
package com.youdao.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter
        implements ViewPager.OnPageChangeListener {

    /**
     * The caller's list is held as given, so later changes to it change what the adapter serves.
     */
    private List<Fragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fragmentManager,
                                   List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end return null instead of throwing, e.g. position 3 with three
        // fragments.
        if (position >= fragments.size())
            return null;

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

    }
}
