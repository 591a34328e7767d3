/*
 * Opens the hot book query with the key "top" and the title 热门读物 (popular reads).
 */
package com.youdao.news;

import android.view.View;

class HotBookClickListener implements View.OnClickListener {
   final BookMallFragment fragment;

   HotBookClickListener(BookMallFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      IntentNavigator.openQueryHotBook(fragment.getActivity(), "top", "热门读物");
   }
}
