/*
 * Two-method callback: a result string on success, or a message on failure.
 */
package com.youdao.sw.data;

public interface CallBackListener {

	public void onSuccess(String result);
	
	public void onFail(String message);
}
