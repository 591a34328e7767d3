/*
 * Hosts a two-page ViewPager, with the local bookshelf at page 0 and the web address list at page
 * 1, under a header of two tab labels plus a tab strip. Header clicks move the pager. Page
 * selections come back through TabPageChangeListener2, which records the current page and recolors
 * the header. A TitleController is bound to the head bar and content layout and receives the
 * Tabhome activity's touch events. It is handed to the bookshelf page both during setup and
 * whenever the pager instantiates that page.
 */
package com.youdao.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.sw.view.PagerSlidingTabStrip;
import com.youdao.sw.view.TitleController;

import java.util.HashMap;
import java.util.Map;

public class LocalTabFragment extends BaseFragment2 {
    private PagerSlidingTabStrip tabStrip;
    private View selectedLine, selectedLine2;
    private TextView localBookText, webHeadText;
    private View localTab, webTab;
    /**
     * Page last selected; set through getItem, so it is the cached instance for that position.
     */
    Fragment currentFragment;
    ViewPager pager;
    /**
     * Also read by TabPageChangeListener2 and getCurrentPage, which use its fragments cache.
     */
    TabPagerAdapter pagerAdapter;
    private View titleBar;
    public TitleController titleController = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localtab, container, false);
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
        pager = (ViewPager) view.findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        this.pager.setAdapter(this.pagerAdapter);
        // A limit of 4 is above the two pages, so both pages stay attached once they are created.
        pager.setOffscreenPageLimit(4);
        selectedLine = view.findViewById(R.id.selectedLine);
        selectedLine2 = view.findViewById(R.id.selectedLine2);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabStrip.setTextColorResource(R.color.black);
        tabStrip.setDividerColorResource(R.color.common_list_divider);
        tabStrip.setIndicatorColorResource(R.color.red);
        tabStrip.setSelectedTextColorResource(R.color.red);
        tabStrip.setViewPager(this.pager);
        tabStrip.setOnPageChangeListener(new TabPageChangeListener2(this));
        // Calling getItem here creates and caches page 0, which the setTitleController call at the
        // end of this method relies on.
        currentFragment = pagerAdapter.getItem(0);

        localBookText = (TextView) view.findViewById(R.id.localBookText);
        webHeadText = (TextView) view.findViewById(R.id.webHeadText);
        localTab = view.findViewById(R.id.localTab);
        webTab = view.findViewById(R.id.webTab);
        localTab.setOnClickListener(new LocalTabClickListener(this));
        webTab.setOnClickListener(new WebTabClickListener(this));
        View queryButton = view.findViewById(R.id.queryBtn);
        queryButton.setOnClickListener(new QueryClickListener(this));

        // The pager opens on page 1, the web address list.
        pager.setCurrentItem(1);
        RelativeLayout headBar = (RelativeLayout) view.findViewById(R.id.headBar);
        RelativeLayout contentLayout = (RelativeLayout)view.findViewById(R.id.content_relativeLayout);

        titleController = new TitleController(getActivity());
        titleController.setTitleContainer(headBar);
        titleController.setContentView(contentLayout);

        // Routes every touch the activity forwards to titleController; the cast requires the host
        // activity to be a Tabhome.
        TabTouchListener listener = new TabTouchListener(this);
        ((Tabhome) getActivity()).setTouchListener(listener);

        pagerAdapter.getLocalFragment().setTitleController(titleController);
    }

    /**
     * This method and setTitleBarHidden do nothing when the layout has no title bar view.
     */
    public void showTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleBarHidden(boolean hidden) {
        if (titleBar != null) {
            if (hidden) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /***
     * 设置选中的tab
     *
     * @param index
     */
    public void selectTab(int index) {
        // Index 0 highlights the local label and its underline. Any other index highlights the web
        // label, and localSelected follows the choice.
        if (index == 0) {
            localSelected = true;
            localBookText.setTextColor(0xFF14BD8D);
            webHeadText.setTextColor(0xFF808080);
            selectedLine.setVisibility(View.VISIBLE);
            selectedLine2.setVisibility(View.GONE);
        } else {
            localSelected = false;
            localBookText.setTextColor(0xFF808080);
            webHeadText.setTextColor(0xFF14BD8D);
            selectedLine.setVisibility(View.GONE);
            selectedLine2.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {

    }

    /**
     * Records which header tab selectTab last highlighted; starts true.
     */
    private boolean localSelected = true;

    public boolean isLocalSelected() {
        return localSelected;
    }

    /**
     * Only takes the bookshelf page out of edit mode, and does nothing while the adapter or page 0
     * is missing.
     */
    public void refreshCurrentPage() {
        if (pagerAdapter != null) {
            LocalBookIndexFragment localBookTab = pagerAdapter.getLocalFragment();
            if (localBookTab != null) {
                localBookTab.exitEditMode();
            }
        }
    }

    private void initTabStrip() {
        tabStrip.setUnderlineColor(Color.WHITE);
        tabStrip.setDividerColor(0);
        tabStrip.setBackgroundColor(Color.WHITE);
        // Converts 1 dp to pixels for this screen; at density 1.5 that is 1.5, truncated to 1 px
        // by the int cast. The indicator height below converts 0 dp, which gives 0 px.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                        .getDisplayMetrics()));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, getResources().getDisplayMetrics()));
        tabStrip.setSelectedTextColor(0xFF333333);
        tabStrip.setTextColor(0xFFA0A0A0);
    }

    /**
     * Caches each page by position, so getItem always returns the same instance. Position 0 is
     * LocalBookIndexFragment and every other position is WebAddrFragment.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page cache keyed by position: getItem fills it, and instantiateItem overwrites it with
         * the fragment actually shown.
         */
        Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public LocalBookIndexFragment getLocalFragment() {
            return (LocalBookIndexFragment) fragments.get(0);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            // Creates a page only on a cache miss, so repeated calls for one position return one
            // instance.
            if (fragment == null) {
                if (position == 0) {
                    fragment = new LocalBookIndexFragment();
                } else {
                    fragment = new WebAddrFragment();
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment restored by the FragmentManager instead of one
            // from getItem, so storing it keeps the cache pointing at the page on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            // The bookshelf page gets the title controller again each time it is instantiated,
            // including after a restore.
            if (position == 0) {
                ((LocalBookIndexFragment) fragment).setTitleController(titleController);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, even though getItem would make a WebAddrFragment for any
            // position above 0.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "test";
        }
    }

    /**
     * Back key while the local shelf is in edit mode: leaves edit mode on page 0.
     */
    public void cancelEditing() {
        // Delegates to refreshCurrentPage, which ends the bookshelf's edit mode.
        refreshCurrentPage();
    }

    /**
     * Returns null until position 1 has been cached.
     */
    public WebAddrFragment getCurrentPage() {
        return (WebAddrFragment) pagerAdapter.fragments.get(1);
    }
}
