/*
 * Jumps the feed list back to its first row and hides the back-to-top button that was tapped.
 */
package com.youdao.news;

import android.view.View;

class TopButtonClickListener implements View.OnClickListener {
    final NewsFeedFragment owner;

    TopButtonClickListener(NewsFeedFragment object2) {
        owner = object2;

    }

    @Override
    public void onClick(View v) {
        owner.listView.setSelection(0);
        owner.topButton.setVisibility(View.GONE);
    }

}
