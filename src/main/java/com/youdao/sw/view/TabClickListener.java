/*
 * Per-tab click handler that holds its tab's fixed position and, when clicked, moves the strip's
 * ViewPager to that page.
 */
package com.youdao.sw.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip strip;
    private final int position;

    TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int position) {
        this.strip = pagerSlidingTabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.strip.pager.setCurrentItem(position);
    }
}
