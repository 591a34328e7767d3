/*
 * On a finished sync, shows syncNumTip with $1 replaced by the count received as data, then
 * reloads the activity's word books; failures are ignored.
 */
package com.youdao.news;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class WordBookCountCallback implements ResultCallback {

	
	final WordBookActivity activity;
	
	WordBookCountCallback(WordBookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFail(Object data, String msg) {
	}

	@Override
	public void onComplete(Object data, Object obj) {
		int count = (Integer)data;
		// A count of 5, for example, puts 5 where $1 was.
		ToastUtil.show(activity.syncNumTip.replace("$1", count + ""));
		activity.reloadWordBooks();
	}

}
