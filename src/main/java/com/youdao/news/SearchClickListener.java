/*
 * Click handler for the query button in TabFragment; it opens the book query screen.
 */
package com.youdao.news;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
   final TabFragment tabFragment;

   SearchClickListener(TabFragment tabFragment) {
      this.tabFragment = tabFragment;
   }

   @Override
   public void onClick(View v) {
      IntentNavigator.openQueryBook(tabFragment.getActivity());
   }
}
