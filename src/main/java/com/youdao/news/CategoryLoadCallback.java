/*
 * Stores the category list returned by a load request in SystemDataMan; a failed request is
 * ignored.
 */
package com.youdao.news;

import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.login2.ResultCallback;

import java.util.List;

class CategoryLoadCallback implements ResultCallback {
	final SettingLevelActivity activity;


	CategoryLoadCallback(SettingLevelActivity outer) {
		super();
		this.activity = outer;
	}


	@Override
	public void onFail(Object requestTag, String errMsg) {

	}


	@Override
	public void onComplete(Object requestTag, Object response) {
		// The response must be a List, or this cast throws ClassCastException.
		SystemDataMan.setAllCategories((List) response);
	}
}
