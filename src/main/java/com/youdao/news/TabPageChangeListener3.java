/*
 * Keeps the tab indicator line and title colours in step with a three-page ViewPager. While a page
 * scrolls, the line moves by one third of the page offset. When a page is selected, the line snaps
 * to that page's third of the width and only that title takes the main colour. The scroll state is
 * stored in activity.pageScrolling, which gates tracking from page 1.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

class TabPageChangeListener3 implements ViewPager.OnPageChangeListener {
    final TabHomeActivity activity  ;

    TabPageChangeListener3(TabHomeActivity activity) {
        this.activity = activity ;
    }

    /**
     * NewApi is suppressed for the View.setX calls.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPageSelected( int position ) {

        // Positions other than 0, 1 and 2 leave the line and the colours unchanged.
        if( position == 0 ){
            activity.stateLine.setX(0);
            activity.title1.setTextColor( activity.getResources().getColor( R.color.main_color) ) ;
            activity.title2.setTextColor( Color.BLACK ) ;
            activity.title3.setTextColor( Color.BLACK ) ;
        }else if( position == 1 ){
            activity.stateLine.setX(activity.oneThirdWidth);
            activity.title1.setTextColor( Color.BLACK ) ;
            activity.title2.setTextColor( activity.getResources().getColor( R.color.main_color) ) ;
            activity.title3.setTextColor( Color.BLACK ) ;
        }else if( position == 2 ){
            activity.stateLine.setX(activity.twoThirdsWidth);
            activity.title1.setTextColor( Color.BLACK ) ;
            activity.title2.setTextColor( Color.BLACK ) ;
            activity.title3.setTextColor( activity.getResources().getColor( R.color.main_color) ) ;
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onPageScrolled(int position,float positionOffset, int positionOffsetPixels ) {
        if (position == 0) {
            // Integer division by 3 turns a full page swipe into one tab width. For example, a 300
            // px offset puts the line at x = 100.
            activity.stateLine.setX(positionOffsetPixels / 3);
        }
        else if (position == 1 && activity.pageScrolling) {
            // This counts from the second tab's start. For example, with screenWidth 1080 and a
            // 300 px offset, x = 360 + 100 = 460.
            activity.stateLine.setX(activity.screenWidth/3 + positionOffsetPixels / 3);
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is the ViewPager idle state; dragging and settling both count as scrolling.
        if (state != 0)
            activity.pageScrolling = true;
        else
            activity.pageScrolling = false;
    }
}
