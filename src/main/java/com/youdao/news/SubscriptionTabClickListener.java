/*
 * Selecting the subscription tab moves the home pager to page 1, where the SubscriptionFragment
 * lives.
 */
package com.youdao.news;

import android.view.View;

class SubscriptionTabClickListener implements View.OnClickListener {
    final HomeFragment owner;

    SubscriptionTabClickListener(HomeFragment homeFragment) {
        owner = homeFragment;

    }

    @Override
    public void onClick(View v) {
        owner.viewPager.setCurrentItem(1);
    }

}
