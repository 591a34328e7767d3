/*
 * Connects an HTTP result to a ResultCallback. The raw body string goes through the
 * ResultConverter. A non-null result is delivered with the stored tag, and null becomes a failure
 * with the message "result is null". Transport failures pass their error text straight through
 * with the same tag.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.http.HttpResponse2;

class DataConvertingListener implements HttpHandleListener{

	private final ResultCallback callback;
	
	final SuperDataMan dataMan;
	
	private final ResultConverter converter;

	private final Object tag;


	DataConvertingListener(SuperDataMan dataMan, ResultConverter converter,
			ResultCallback callback, Object tag) {
		this.dataMan = dataMan;
		this.converter = converter;
		this.callback = callback;
		this.tag = tag;
	}

	@Override
	public void onComplete(String url, HttpResponse2 response, Object data) {
		// The cast requires a String; ResponseDispatcher supplies the body from
		// ResponseUtil.toDataString.
		String originalData = (String) data;
		Object obj = converter.convert(originalData);
		if (obj != null) {
			callback.onComplete(tag, obj);
		} else{
			callback.onFail(tag, "result is null");
		}
	}

	@Override
	public void onFail(String url, String errorMsg) {
		callback.onFail(tag, errorMsg);
	}

	
}
