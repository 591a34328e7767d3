/*
 * One-shot layout listener that, after the strip's first layout pass, copies the pager's current
 * page into the strip and scrolls the strip to that tab.
 */
package com.youdao.sw.view;

import android.view.ViewTreeObserver;

class InitialTabListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    InitialTabListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
        this.strip = pagerSlidingTabStrip;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes do not scroll the strip back to this tab again.
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToTab(strip.currentPosition, 0);
    }
}
