/*
 * Ends an upload started by WordBookUploadAction. Either way it shows a toast and then dismisses
 * the activity's progress: on failure the fixed syncFailTip, on success the obj message cast to
 * String.
 */
package com.youdao.news;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class WordBookUploadCallback implements ResultCallback {
	final WordBookUploadAction action;
	
	WordBookUploadCallback(WordBookUploadAction action){
		this.action = action;
	}
	
	@Override
	public void onFail(Object data, String msg) {
		ToastUtil.show(action.activity.syncFailTip);
		action.activity.dismissProgress();
	}

	@Override
	public void onComplete(Object data, Object obj) {
		ToastUtil.show((String)obj);
		action.activity.dismissProgress();
	}
}
