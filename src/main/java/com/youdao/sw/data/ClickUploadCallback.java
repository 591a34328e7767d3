/*
 * Result callback for a click upload that only logs, adding the error text on failure, and changes
 * no state.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

class ClickUploadCallback implements ResultCallback {
	final ClickImprDataMan dataMan;

	ClickUploadCallback(ClickImprDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public void onFail(Object obj, String error) {
		Logger.log("upload click fails" + error);
	}

	@Override
	public void onComplete(Object obj, Object result) {
		Logger.log("upload click sucessfully");
	}
}
