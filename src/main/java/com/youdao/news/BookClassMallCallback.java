/*
 * Receives the book mall category result, caches it through BookDataMan and hands its data list to
 * the activity for display; a failure or an empty result leaves the screen unchanged.
 */
package com.youdao.news;

import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookMall;
import com.youdao.sw.login2.ResultCallback;

class BookClassMallCallback implements ResultCallback {

	final BookClassMallActivity activity;

	BookClassMallCallback(BookClassMallActivity activity) {
		this.activity = activity;
	}

	public void onFail(Object task, String error) {
	}

	public void onComplete(Object task, Object result) {
		BookMall data = (BookMall) result;
		if (data != null && data.getDatas() != null) {
			BookDataMan.getBookDataMan().putCacheBookMallByClass(data);
			this.activity.showCategories(data.getDatas());
		}
	}
}
