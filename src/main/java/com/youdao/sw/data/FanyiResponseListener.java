/*
 * Turns a finished translation request into a FanyiResult for a FanyiListener. A null response is
 * reported as a failure keyed by the url. Otherwise the body is extracted with
 * ResponseUtil.toFanyiString, parsed by WordJsonParser and delivered together with the FanyiInput
 * the request was built from.
 */
package com.youdao.sw.data;

import com.youdao.sw.http.HttpRequestTask;
import com.youdao.sw.http.HttpResponse2;
import com.youdao.sw.http.ResponseUtil;
import com.youdao.sw.util.WordJsonParser;

class FanyiResponseListener implements HttpRequestTask.CompleteListener{

	final TranslateDataMan translateDataMan;

	private final FanyiListener listener;

	private final FanyiInput input;


	FanyiResponseListener(TranslateDataMan translateDataMan,
			FanyiListener listener, FanyiInput input) {
		this.translateDataMan = translateDataMan;
		this.listener = listener;
		this.input = input;
	}

	@Override
	public void onComplete(String url, HttpResponse2 response) {

		if (response == null) {
			listener.onFail(url, "data is null");
			return;
		}

		String data = ResponseUtil.toFanyiString(response);

		FanyiResult result = new FanyiResult(WordJsonParser.parseJsonObject(data));
		listener.onComplete(input, result);

	}

	
}
