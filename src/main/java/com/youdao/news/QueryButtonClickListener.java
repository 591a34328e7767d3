/*
 * Click handler for the home screen's query button that opens the query news list from the
 * fragment's activity.
 */
package com.youdao.news;

import android.view.View;

class QueryButtonClickListener implements View.OnClickListener {

    final HomeFragment owner;

    QueryButtonClickListener(HomeFragment homeFragment) {
        owner = homeFragment;

    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openQueryNewsList(owner.getActivity());
    }
}
