/*
 * Result callback for a book hover-time upload that only writes a log line: on failure it logs the
 * error text, and on success a fixed message.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

class BookHovertimeUploadCallback implements ResultCallback {
	final ClickImprDataMan dataMan;

	BookHovertimeUploadCallback(ClickImprDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public void onFail(Object obj, String error) {
		Logger.log("upload book hovertime fails" + error);
	}

	@Override
	public void onComplete(Object obj, Object result) {
		Logger.log("upload book hovertime sucessfully");
	}

}
