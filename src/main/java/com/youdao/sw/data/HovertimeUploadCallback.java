/*
 * Result callback for a hover-time upload that only writes to the log, adding the error text on
 * failure, and changes no state.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

class HovertimeUploadCallback implements ResultCallback {
	final ClickImprDataMan dataMan;

	HovertimeUploadCallback(ClickImprDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public void onFail(Object obj, String error) {
		Logger.log("upload hovertime fails" + error);
	}

	@Override
	public void onComplete(Object obj, Object result) {
		Logger.log("upload hovertime sucessfully");
	}

}
