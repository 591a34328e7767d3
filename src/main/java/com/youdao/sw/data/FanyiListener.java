/*
 * Callback for a translation request, reporting its result or failure.
 */
package com.youdao.sw.data;

public interface FanyiListener {
	void onComplete(FanyiInput input,FanyiResult result);
	void onFail(String msg,String reqId);
}
