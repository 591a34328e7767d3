/*
 * Pager adapter over a list of pre-built views. A page's key object is its view, so
 * isViewFromObject is an identity test, and instantiateItem and destroyItem add or remove the view
 * at that position in the ViewPager.
 */
package com.youdao.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class WhatsnewPagerAdapter extends PagerAdapter {
	private final ArrayList views;
	
	final Whatsnew whatsnew;
	
	WhatsnewPagerAdapter(Whatsnew whatsnew,ArrayList views)
	{
		this.whatsnew = whatsnew;
		this.views = views;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}
	
	@Override
	public int getCount() {
		return views.size();
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position));
		// The returned key is the same view that was just added, which is what isViewFromObject
		// matches against.
		return this.views.get(position);
	}
}
