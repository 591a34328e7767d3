/*
 * Home screen with two swipeable pages in a ViewPager: a news feed at position 0 and a
 * subscription page at position 1. Clicks on the custom tabs move the pager. The page listener
 * then updates currentFragment and recolors the tabs through updateTabSelection. The adapter
 * caches one fragment per position, so getItem, the listener and the pager all hand back the same
 * instance, and refreshCurrentFragment can reach the visible feed.
 */
package com.youdao.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.sw.view.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseFragment2 {
    /**
     * Package-private so the tab click listeners can change the page.
     */
    ViewPager viewPager;
    FeedPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Last selected page; written by the page listener and instantiateItem, read by
     * refreshCurrentFragment.
     */
    Fragment currentFragment;
    private TextView recommendText;
    private TextView subscriptionText;
    private View selectedLine;
    private View selectedLine2;
    private View recommendTab;
    private View subscriptionTab;
    private View titleBar;
    private boolean recommendSelected = true; // 默认推荐选中

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_infostream, container, false);

        initViews(view);

        initTabStrip();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        pagerAdapter = new FeedPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 is more than the two pages, so both stay attached once they have been
        // created.
        viewPager.setOffscreenPageLimit(4);

        selectedLine = view.findViewById(R.id.selectedLine);
        selectedLine2 = view.findViewById(R.id.selectedLine2);

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabStrip.setTextColorResource(R.color.black);
        tabStrip.setDividerColorResource(R.color.common_list_divider);
        tabStrip.setIndicatorColorResource(R.color.red);
        tabStrip.setSelectedTextColorResource(R.color.red);
        tabStrip.setViewPager(viewPager);

        // The listener is set on the strip rather than the pager, because setViewPager binds the
        // strip to the pager's page changes and the strip forwards them to this listener.
        tabStrip.setOnPageChangeListener(new InfoStreamPageListener(this));

        // Taken from the adapter cache. instantiateItem replaces it if the pager restores another
        // instance for position 0.
        currentFragment = pagerAdapter.getItem(0);

        // 初始化自定义tab
        recommendText = (TextView) view.findViewById(R.id.recommendText);
        subscriptionText = (TextView) view.findViewById(R.id.subscriptionTabText);
        recommendTab = view.findViewById(R.id.recommendTab);
        subscriptionTab = view.findViewById(R.id.subscriptionTab);
        
        recommendTab.setOnClickListener(new RecommendTabClickListener(this));
        
        subscriptionTab.setOnClickListener(new SubscriptionTabClickListener(this));
        
        // 添加查询按钮点击事件
        View queryBtn = view.findViewById(R.id.queryBtn);
        
        queryBtn.setOnClickListener(new QueryButtonClickListener(this));
        
        // 确保初始状态显示选中状态
        viewPager.setCurrentItem(0);
    }

    /**
     * Position 0 selects the recommend tab: its text turns green (0xFF14BD8D), the other text
     * turns grey and only its underline shows. Any other position selects the subscription tab in
     * the same way.
     */
    public void updateTabSelection(int position) {
        if (position == 0) {
            recommendSelected = true;
            recommendText.setTextColor(0xFF14BD8D);
            subscriptionText.setTextColor(0xFF808080);
            selectedLine.setVisibility(View.VISIBLE);
            selectedLine2.setVisibility(View.GONE);
        } else {
            recommendSelected = false;
            recommendText.setTextColor(0xFF808080);
            subscriptionText.setTextColor(0xFF14BD8D);
            selectedLine.setVisibility(View.GONE);
            selectedLine2.setVisibility(View.VISIBLE);
        }
    }
    
    public boolean isRecommendSelected() {
        return recommendSelected;
    }

    /**
     * Builds fragments lazily and remembers them by position, so repeated lookups return the same
     * object.
     */
    class FeedPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();

        public FeedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 1 gets a SubscriptionFragment and every other position a NewsFeedFragment. For
         * example, calling getItem(0) twice returns one shared feed instance.
         */
        @Override
        public Fragment getItem(int postion) {
            Fragment fragment = fragmentCache.get(postion);
            if (fragment == null) {
                if (postion == 1) {
                    fragment = new SubscriptionFragment();
                } else {
                    fragment = new NewsFeedFragment();
                }
                fragmentCache.put(postion, fragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored from saved state rather than the one
            // in the cache.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // If currentFragment pointed at the cached fragment for this position, it is moved to
            // the instance the pager actually shows.
            if (currentFragment != null && currentFragment == fragmentCache.get(position)) {
                currentFragment = fragment;
            }
            // Overwriting the cache keeps later getItem calls in agreement with the pager.
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Exactly two pages, at positions 0 and 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Both pages report the same title.
            return "test";
        }
    }

    public void onTextUpdated(String text) {
    }

    // 设置标签栏的颜色和尺寸
    private void initTabStrip() {
        tabStrip.setUnderlineColor(0xFFFFFFFF);
        tabStrip.setDividerColor(0);
        tabStrip.setBackgroundColor(0xFFFFFFFF);

        // 1 dp converted to pixels for the screen's density.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                        .getDisplayMetrics()));

        // A height of 0 dp means the strip draws no visible indicator line.
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                        .getDisplayMetrics()));

        // This runs after initViews, so these colors replace the black and red text colors set
        // there, just as the divider color of 0 replaces the divider resource.
        tabStrip.setSelectedTextColor(0xFF333333);
        tabStrip.setTextColor(0xFFA0A0A0);
    }


    /**
     * Only the news feed page reacts: scrollToTop jumps to the first row and starts a server
     * refresh; the subscription page is left unchanged.
     */
    public void refreshCurrentFragment() {
        if (currentFragment instanceof NewsFeedFragment) {
            ((NewsFeedFragment) currentFragment).scrollToTop();
        }
    }

}
