/*
 * Moves the home pager to page 0; if the page actually changes, the page listener then updates the
 * tab colors.
 */
package com.youdao.news;

import android.view.View;

class RecommendTabClickListener implements View.OnClickListener {
    final HomeFragment owner;

    RecommendTabClickListener(HomeFragment homeFragment) {
        owner = homeFragment;

    }

    @Override
    public void onClick(View v) {
        owner.viewPager.setCurrentItem(0);
    }
}
