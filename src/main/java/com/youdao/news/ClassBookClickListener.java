/*
 * Header button handler in BookMallFragment that opens the book class mall screen from the
 * fragment's activity.
 */
package com.youdao.news;

import android.view.View;

class ClassBookClickListener implements View.OnClickListener {
   final BookMallFragment fragment;

   ClassBookClickListener(BookMallFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      IntentNavigator.openBookClassMall(fragment.getActivity());
   }
}
