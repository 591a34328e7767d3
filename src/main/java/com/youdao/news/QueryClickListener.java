/*
 * Click on the query button opens the book query screen from the tab fragment's activity.
 */
package com.youdao.news;

import android.view.View;

class QueryClickListener implements View.OnClickListener {
    final LocalTabFragment fragment;

    QueryClickListener(LocalTabFragment localTabFragment) {
        this.fragment = localTabFragment;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openQueryBook(fragment.getActivity());
    }
}
