/*
 * Shows a three-page introduction in a ViewPager, with three dot images that track the current
 * page. Each page is inflated from its own layout and handed to WhatsnewPagerAdapter; only the
 * third page gets click and touch listeners. startbutton opens the level guide and finishes this
 * screen. PageChangeListener swaps the dot drawables and records currentPage on each selection.
 */
package com.youdao.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class Whatsnew extends Activity{
	private ViewPager viewPager;
	private ImageView pageDot0;
	private ImageView pageDot1;
	private ImageView pageDot2;
	float touchStartX;
	float touchStartY;
	/**
	 * Starts at 0 to match the pager's first page, and is updated in onPageSelected.
	 */
	private int currentPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.whatsnew);
		//v4包的(android3.0前面使用)
		//获取viewpage的布局，放到list里
		viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		pageDot0 = (ImageView) findViewById(R.id.page0);
		pageDot1 = (ImageView) findViewById(R.id.page1);
		pageDot2 = (ImageView) findViewById(R.id.page2);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.whats1, null);
		View view2 = inflater.inflate(R.layout.whats2, null);
		View view3 = inflater.inflate(R.layout.whats3, null);

		ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		//给第三页面添加一个视图监听，让该视图点击跳转
		view3.setOnClickListener(new WhatsnewStartClick(this));

		// With both listeners on one view, the touch listener sees each event first, and the click
		// fires only if that listener returns false.
		view3.setOnTouchListener(new WhatsnewTouchListener(this));
		WhatsnewPagerAdapter whatsnewPagerAdapter = new WhatsnewPagerAdapter(this, views);
		viewPager.setAdapter(whatsnewPagerAdapter);
	}

	/**
	 * Finishing after opening the guide takes this screen off the back stack, so pressing back
	 * does not return to it.
	 */
	public void startbutton() {

		IntentNavigator.openLevelGuide(this);
		finish();

	}


	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Each case highlights its own dot and resets the dots next to it: page 1 resets dots
			// 0 and 2, while pages 0 and 2 reset only dot 1.
			switch (arg0) {
				case 0:
					pageDot0.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
					pageDot1.setImageDrawable(getResources().getDrawable(R.drawable.page));

					break;
				case 1:
					pageDot1.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
					pageDot0.setImageDrawable(getResources().getDrawable(R.drawable.page));
					pageDot2.setImageDrawable(getResources().getDrawable(R.drawable.page));
					break;

				case 2:
					pageDot2.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
					pageDot1.setImageDrawable(getResources().getDrawable(R.drawable.page));

					break;

			}

			currentPage = arg0;
		}

	}

}
