/*
 * Completion listener for whole-sentence translation. A null response is reported as a failure
 * with the URL. Otherwise the first entry of the response's JSON "translation" array is sent to
 * onComplete with the original word.
 */
package com.youdao.sw.data;

import android.util.Log;

import org.json.JSONObject;

import com.youdao.sw.http.HttpRequestTask.CompleteListener;
import com.youdao.sw.http.HttpResponse2;
import com.youdao.sw.http.ResponseUtil;
import com.youdao.sw.login2.ResultCallback;

/**
 * 翻译整句
 * 
 */
class TranslateLineCallback implements CompleteListener {
	
	final SpeakDataMan dataMan;
	private final ResultCallback listener;
	private final String word;
	
	TranslateLineCallback(SpeakDataMan dataMan, ResultCallback listener, String word){
		this.dataMan = dataMan;
		this.listener = listener;
		this.word = word;
	}
	
	@Override
	public void onComplete(String url, HttpResponse2 response) {
		if(response == null) {
			listener.onFail(url, "data is null");
		}else{
			// This starts as empty so that a parse error or a missing array still completes, after
			// logging, with "" as the translation.
			String translation = "";
			try{
				JSONObject object = ResponseUtil.asJson(response);
				translation = object.getJSONArray("translation").getString(0);
			}catch(Exception e){
				Log.w("translateline", e);
			}
			listener.onComplete(word, translation);
		}
	}
}
