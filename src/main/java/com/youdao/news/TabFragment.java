/*
 * Hosts a two-page ViewPager in which page 0 is BookIndexFragment and page 1 is BookMallFragment;
 * the pager opens on page 1. Custom tab views and a PagerSlidingTabStrip both switch pages, while
 * TabPageChangeListener keeps currentFragment and the tab colors in step. A TitleController built
 * over the head bar and content layout is fed touches from the Tabhome activity and given to page
 * 0's fragment. TabPagerAdapter caches the page fragments by position, so getFirstPage can reach
 * page 0.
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

public class TabFragment extends BaseFragment2 {
   /**
    * Tracks the fragment of the selected page; it is written by TabPageChangeListener, and by
    * TabPagerAdapter when a page instance is replaced.
    */
   Fragment currentFragment;
   ViewPager viewPager;
   TabPagerAdapter pagerAdapter;
   // titlebar support
	public TitleController titleController = null;
   private PagerSlidingTabStrip tabStrip;
   
   private TextView latestTabText;
   private TextView allTabText;
   private View selectedLine;
   private View selectedLine2;
   private View myBookShelfTab;
   private View bookShelfTab;
   private View headBar;
	private View titleBar;
  
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.booktab, container, false);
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
	
	@Override
	public void setUserVisibleHint(boolean visible) {
		// The title controller learns of visibility changes before the framework does; it is null
		// until onCreateView runs.
		if (titleController != null)
			titleController.setAvaible(visible);
		super.setUserVisibleHint(visible);
	}

	/**
	 * Both title bar methods do nothing until initViews has found titleBar.
	 */
	public void showTitleBar() {
		if (titleBar != null)
			titleBar.setVisibility(View.VISIBLE);

	}

	public void setTitleBarHidden(boolean hidden) {

		if (titleBar != null) {
			if (hidden) {
				titleBar.setVisibility(View.GONE);
			} else
				titleBar.setVisibility(View.VISIBLE);
		}

	}
   
   private void initViews(View view) {
      headBar = view.findViewById(R.id.headBar);
	  titleBar = view.findViewById(R.id.titleBar);
	   
      viewPager = (ViewPager) view.findViewById(R.id.pager);
      pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
      viewPager.setAdapter(pagerAdapter);
      // A limit of 4 with only 2 pages keeps both fragments alive while switching.
      viewPager.setOffscreenPageLimit(4);

      selectedLine = view.findViewById(R.id.selectedLine);
      selectedLine2 = view.findViewById(R.id.selectedLine2);
      tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
      // The text, selected text and divider colors set here are overwritten by initTabStrip, which
      // runs after initViews.
      tabStrip.setTextColorResource(R.color.black);
      tabStrip.setDividerColorResource(R.color.common_list_divider);
      tabStrip.setIndicatorColorResource(R.color.red);
      tabStrip.setSelectedTextColorResource(R.color.red);
      tabStrip.setViewPager(viewPager);
      tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
      // Calling getItem(0) here creates and caches page 0's fragment, which getFirstPage relies on
      // below.
      currentFragment = pagerAdapter.getItem(0);
      
      latestTabText = (TextView) view.findViewById(R.id.lastestTabText);
      allTabText = (TextView) view.findViewById(R.id.allTabText);
      myBookShelfTab = view.findViewById(R.id.myBookShelfTab);
      bookShelfTab = view.findViewById(R.id.bookShelfTab);
      myBookShelfTab.setOnClickListener(new MyBookShelfClickListener(this));
      bookShelfTab.setOnClickListener(new BookShelfClickListener(this));
      view.findViewById(R.id.queryBtn).setOnClickListener(new SearchClickListener(this));
      
      viewPager.setCurrentItem(1);
      
      RelativeLayout headVS = (RelativeLayout)view.findViewById(R.id.headBar);		
		RelativeLayout contentLayout = (RelativeLayout)view.findViewById(R.id.content_relativeLayout);
		titleController = new TitleController(getActivity());
		titleController.setTitleContainer(headVS);
		titleController.setContentView(contentLayout);
 
		// set the first view to the titleController
		((Tabhome)getActivity()).setTouchListener(new TitleTouchListener(this));
		pagerAdapter.getFirstPage().setTitleController(titleController);
   }

    /**
     * Position 0 gives the latest-tab text the highlight color 0xFF14BD8D and shows selectedLine;
     * any other position gives the highlight to the all-tab text and shows selectedLine2.
     */
    public void updateTabColors(int position)
    {
    	if (position == 0)
    {
    	latestTabText.setTextColor(0xFF14BD8D);
    	allTabText.setTextColor(0xFF808080);
    	selectedLine.setVisibility(View.VISIBLE);
    	selectedLine2.setVisibility(View.GONE);
    }
    else
    {
    	latestTabText.setTextColor(0xFF808080);
    	allTabText.setTextColor(0xFF14BD8D);
    	selectedLine.setVisibility(View.GONE);
    	selectedLine2.setVisibility(View.VISIBLE);
    }
    }
   
   public void onTabTitle(String tabTitle) {
   }

   private void initTabStrip() {
      tabStrip.setUnderlineColor(Color.WHITE);
      tabStrip.setDividerColor(0);
      tabStrip.setBackgroundColor(Color.WHITE);
      // applyDimension yields a float that the cast truncates: 1 dp at density 1.5 is 1.5 px,
      // which becomes 1 px, and at density 2 it is 2 px. The indicator is 0 dp, so it is 0 px
      // high.
      tabStrip.setUnderlineHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
      tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
      tabStrip.setSelectedTextColor(0xFF333333);
      tabStrip.setTextColor(0xFFA0A0A0);
   }

   /**
    * Pages are cached in fragments by position, so getItem returns the same instance on repeat
    * calls. FragmentStatePagerAdapter may instead restore a saved fragment in instantiateItem, so
    * the map is overwritten there to keep getFirstPage pointing at the live instance.
    */
   class TabPagerAdapter extends FragmentStatePagerAdapter { 
      Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

      public TabPagerAdapter(FragmentManager fm) {
         super(fm);
      }

      public BookIndexFragment getFirstPage()
      {
      	return (BookIndexFragment) fragments.get(0);
      }
      
      @Override
      public Fragment getItem(int position) {
         Fragment fragment = fragments.get(position);
         if (fragment == null) {
            // Position 1 is the mall; every other position, in practice 0, is the book index.
            if (position == 1) { 
               fragment = new BookMallFragment();
            }
            else {
               fragment = new BookIndexFragment();
            }
            fragments.put(position, fragment);
         }
         return fragment;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         Fragment fragment = (Fragment) super.instantiateItem(container, position);
         // If currentFragment was the cached instance for this position, it is switched to the
         // instance actually shown.
         if (currentFragment != null && currentFragment == fragments.get(position)) {
            currentFragment = fragment;
         }
         fragments.put(position, fragment);
         // Page 0 is given the title controller again on each instantiation, which covers restored
         // instances.
         if (position == 0 && titleController != null) {
            ((BookIndexFragment) fragment).setTitleController(titleController);
         }
         return fragment;
      }

      @Override
      public int getCount() {
         return 2;
      }

      @Override
      public CharSequence getPageTitle(int position) {
         return "test";
      }
   }
   
   /**
    * Ends edit mode on page 0's fragment if it exists, whichever page is selected.
    */
   public void refreshCurrentPage()
   {
	   if( pagerAdapter != null ) {
		   BookIndexFragment firstPage = pagerAdapter.getFirstPage();
		   if( firstPage != null ) {
			   firstPage.exitEditMode();	
		   }		
	   }
   }

   /**
    * Back key while the shelf is in edit mode: leaves edit mode on page 0.
    */
   public void cancelEditing() {
	   refreshCurrentPage();
   }
}
