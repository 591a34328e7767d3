/*
 * Hosts a two-page swipeable screen for adding local books: the first page is a BaseFragment and
 * the second a LocalDirectoryFragment that browses folders. onCreate applies the day or night
 * theme, inflates the layout, then wires the pager, tab strip and click listeners. The adapter
 * swaps in the fragment instances the pager actually attaches and stores them in the static
 * fields. The Back key walks the second page's browsed-path stack before the screen is allowed to
 * close.
 */
package com.youdao.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.view.PagerSlidingTabStrip;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class LoadLocalBookActivity extends SwipeBackActivity {
	/**
	 * Static so onKeyDown can reach the attached directory page; reassigned by
	 * TabPagerAdapter.instantiateItem whenever the pager attaches an instance.
	 */
	static LocalDirectoryFragment manualAddFragment;
	private static BaseFragment autoScanFragment;
	Fragment currentFragment;
	ViewPager pager;
	TabPagerAdapter pagerAdapter;
	private List<Fragment> fragments;
	private PagerSlidingTabStrip tabStrip;
	private TextView autoScanText;
	private TextView manualAddText;
	private View selectedLine;
	private View selectedLine2;
	private View autoScanTab;
	private View manualAddTab;
	private View titleBar;
	/**
	 * Set once Back is pressed with an empty browsed-path stack, so the next Back falls through to
	 * the default handling; it is cleared again only when a path is popped.
	 */
	private boolean atTopLevel = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTheme has to run before setContentView, or the inflated views keep the theme the
		// activity started with.
		applyTheme();
		setContentView(R.layout.activity_load_local_book);
		initViews();
		initTabStrip();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initViews() {
		titleBar = findViewById(R.id.titleBar);
		pager = (ViewPager) findViewById(R.id.pager);
		fragments = new ArrayList<Fragment>(2);
		autoScanFragment = new BaseFragment();
		manualAddFragment = new LocalDirectoryFragment();
		fragments.add(autoScanFragment);
		fragments.add(manualAddFragment);

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				fragments);
		pager.setAdapter(pagerAdapter);
		// A limit of 4 exceeds the two pages, so neither fragment is torn down while swiping
		// between them.
		pager.setOffscreenPageLimit(4);

		selectedLine = findViewById(R.id.selectedLine);
		selectedLine2 = findViewById(R.id.selectedLine2);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setTextColorResource(R.color.black);
		tabStrip.setDividerColorResource(R.color.common_list_divider);
		tabStrip.setIndicatorColorResource(R.color.red);
		tabStrip.setSelectedTextColorResource(R.color.red);
		tabStrip.setViewPager(pager);
		tabStrip.setOnPageChangeListener(new LoadLocalBookPageListener(this));
		((TextView) findViewById(R.id.btn_completed))
				.setOnClickListener(new BackClickListener(this));
		findViewById(R.id.setttingBtn).setOnClickListener(
				new CloseBookClickListener(this));
		// Points at the list entry; instantiateItem replaces it if the pager attaches a different
		// instance.
		currentFragment = pagerAdapter.getItem(0);
		autoScanText = (TextView) findViewById(R.id.autoScanLocalBookText);
		manualAddText = (TextView) findViewById(R.id.manualAddLocalBookTabText);
		autoScanTab = findViewById(R.id.autoScanLocalBookTab);
		manualAddTab = findViewById(R.id.manualAddLocalBookTab);
		autoScanTab.setOnClickListener(new FirstTabClickListener(this));
		manualAddTab.setOnClickListener(new SecondTabClickListener(this));
		pager.setCurrentItem(0);
	}

	public void applyTheme() {
		if (SystemDataMan.getSystemDataMan().getDayNight() == 1)
			setTheme(R.style.NightThemeIndex);
		else
			setTheme(R.style.DayThemeIndex);
	}

	/**
	 * Position 0 highlights the first tab and shows selectedLine; any other value highlights the
	 * second tab and shows selectedLine2.
	 */
	public void updateTabColors(int selectedPosition) {
		if (selectedPosition == 0) {
			autoScanText.setTextColor(0xff14bd8d);
			manualAddText.setTextColor(0xff808080);
			selectedLine.setVisibility(View.VISIBLE);
			selectedLine2.setVisibility(View.GONE);
		} else {
			autoScanText.setTextColor(0xff808080);
			manualAddText.setTextColor(0xff14bd8d);
			selectedLine.setVisibility(View.GONE);
			selectedLine2.setVisibility(View.VISIBLE);
		}
	}

	public void onPathSelected(String path) {
	}

	/**
	 * Must run after initViews, which assigns tabStrip; the literal colours set here replace the
	 * text colours set from resources there.
	 */
	private void initTabStrip() {
		tabStrip.setUnderlineColor(0xffffffff);
		tabStrip.setDividerColor(0);
		tabStrip.setBackgroundColor(0xffffffff);
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics()));
		// A height of 0 dip hides the strip's own sliding indicator, leaving the selected lines as
		// the only marker.
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
						.getDisplayMetrics()));
		tabStrip.setSelectedTextColor(0xff333333);
		tabStrip.setTextColor(0xffa0a0a0);
	}

	class TabPagerAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragments;
		Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();

		public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return position >= fragments.size() ? null : fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (currentFragment == fragments.get(position)) {
				currentFragment = fragment;
			}
			fragments.set(position, fragment);
			if (position == 0) {
				autoScanFragment = (BaseFragment) fragment;
			} else {
				manualAddFragment = (LocalDirectoryFragment) fragment;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "test";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (atTopLevel && (LoadLocalBookActivity.manualAddFragment == null
					|| LoadLocalBookActivity.manualAddFragment.getBrowsedPaths().size() == 0))
				return super.onKeyDown(keyCode, event);
			if (LoadLocalBookActivity.manualAddFragment != null) {
				LoadLocalBookActivity.manualAddFragment.resetSelection();
				List<String> paths = LoadLocalBookActivity.manualAddFragment
						.getBrowsedPaths();
				if (paths.size() > 0) {
					atTopLevel = false;
					// The last stored path is the folder to show; it is listed first and removed
					// from the stack afterwards.
					File f = new File(paths.get(paths.size() - 1));
					LoadLocalBookActivity.manualAddFragment.showFiles(f
							.listFiles());
					paths.remove(paths.size() - 1);
					return false;
				} else if (paths.size() == 0) {
					atTopLevel = true;
					return false;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
