/*
 * Three-tab screen in which three title TextViews sit above a ViewPager of three NewsFragment
 * pages, with an indicator line one third of the screen wide. onCreate measures the screen, then
 * wires the titles, the line and the pager in that order. The click, touch and page-change
 * listeners each receive this activity, and they can reach its package-visible fields, such as the
 * widths and pageScrolling, which this class itself only sets or declares.
 */
package com.youdao.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabHomeActivity extends FragmentActivity {
	ViewPager viewPager;
	int screenWidth;
	boolean loaded;
	boolean pageScrolling;
	ImageView stateLine;
	/**
	 * The values come from integer division: a 1080 px screen gives 360 and 720, and a 1000 px
	 * screen gives 333 and 666.
	 */
	int oneThirdWidth;
	int twoThirdsWidth;
	
	TextView title1;
	TextView title2;
	TextView title3;
	
	private NewsFragment currentFragment;
	
	private List<Fragment> fragments = null;
	
	private TabFragmentPagerAdapter pagerAdapter;
	
	/**
	 * All three titles share this one instance, which a field initializer creates with the
	 * activity before onCreate has found any views.
	 */
	View.OnClickListener tabClickListener = new TabHomeClickListener(this);

	public void loginBack(View v) {
    	finish();
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    
    	setContentView(R.layout.livetabhome);
    	
    	//初始化屏幕宽度
    	DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        
        //初始化tab点击监听
        title1 = (TextView) findViewById(R.id.tv_title1);
        title2 = (TextView) findViewById(R.id.tv_title2);
        title3 = (TextView) findViewById(R.id.tv_title3);
        // The first title starts highlighted because the pager starts on item 0.
        title1.setTextColor(getResources().getColor(R.color.main_color));
        
        title1.setOnClickListener(tabClickListener);
        title2.setOnClickListener(tabClickListener);
        title3.setOnClickListener(tabClickListener);
        
        //设置移动的横线
        stateLine = (ImageView) findViewById(R.id.state_line);
        // The line is screenWidth/3 wide and 4 px high; the RelativeLayout params assume that
        // stateLine's parent is a RelativeLayout.
        stateLine.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/3, 4));
        
        //计算每个部分1\3屏幕和2\3屏幕的宽度
        oneThirdWidth = screenWidth/3;
        twoThirdsWidth = 2*screenWidth/3;
        
        //初始化fragment
        fragments = new ArrayList<Fragment>();
        fragments.add(new NewsFragment());
        fragments.add(new NewsFragment());
        fragments.add(new NewsFragment());
        
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        
        // 40 is far above the 3 pages, so every NewsFragment stays alive off screen instead of
        // being torn down while the user swipes.
        viewPager.setOffscreenPageLimit(40);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnTouchListener(new TabHomeTouchListener(this));
        viewPager.setOnPageChangeListener(new TabPageChangeListener3(this));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    /**
     * Works because the list order matches the adapter positions 0 to 2; it also caches the result
     * in currentFragment.
     */
    public NewsFragment getCurrentFragment() {
		currentFragment = (NewsFragment) fragments.get(viewPager.getCurrentItem());
		return currentFragment;
	}
    
    /**
     * IntentNavigator is told only after the platform finish has been requested.
     */
    @Override
	public void finish() {
		super.finish();
		IntentNavigator.closeActivity(this);
	}
}
