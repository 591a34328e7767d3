/*
 * Adapts a post task's raw response to an HttpHandleListener. A null response becomes onFail with
 * "data is null". Otherwise the body is extracted as a string with ResponseUtil.toDataString and
 * passed on together with the response.
 */
package com.youdao.sw.data;

import com.youdao.sw.http.HttpPostTask;
import com.youdao.sw.http.HttpResponse2;
import com.youdao.sw.http.ResponseUtil;

class ResponseDispatcher implements HttpPostTask.ResponseStringCallback{
	
	final SuperDataMan dataMan;

	private final HttpHandleListener listener;

	ResponseDispatcher(SuperDataMan dataMan, HttpHandleListener listener) {
		this.dataMan = dataMan;
		this.listener = listener;
	}

	@Override
	public void onResponse(String url, HttpResponse2 response) {
		if (response == null) {
			listener.onFail(url, "data is null");
		} else {
			String data = ResponseUtil.toDataString(response);
			listener.onComplete(url, response, data);
		}
	}

}
