/*
 * Receives the result of pullBookMall for BookMallFragment. A non-null mall with data is cached
 * and shown, and the swipe spinner is stopped on success and failure alike.
 */
package com.youdao.news;

import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookMall;
import com.youdao.sw.login2.ResultCallback;

class BookMallLoadCallback implements ResultCallback {
   final BookMallFragment fragment;

   BookMallLoadCallback(BookMallFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFail(Object param, String errorMessage) {
      fragment.swipeRefresh.setRefreshing(false);
   }

   @Override
   public void onComplete(Object param, Object result) {
      // A result of any other type would throw here.
      BookMall bookMall = (BookMall) result;
      if (bookMall != null && bookMall.getDatas() != null) {
         BookDataMan.getBookDataMan().putCacheBookMall(bookMall);
         fragment.setCategories(bookMall.getDatas());
      }

      fragment.swipeRefresh.setRefreshing(false);
   }
}
