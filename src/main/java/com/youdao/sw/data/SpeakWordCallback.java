/*
 * Completion listener for a single-word lookup. A null response is reported as a failure with the
 * URL and "data is null". Otherwise the response is parsed along with its spelling and sent to
 * onComplete with the word, as a map holding one entry, "wordResult".
 */
package com.youdao.sw.data;

import java.util.HashMap;
import java.util.Map;

import com.youdao.sw.http.HttpRequestTask.CompleteListener;
import com.youdao.sw.http.HttpResponse2;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.WordJsonParser;

/**
 * 单词
 *
 * 
 */
class SpeakWordCallback implements CompleteListener {
	
	final SpeakDataMan dataMan;
	private final ResultCallback listener;
	private final String word;
	
	SpeakWordCallback(SpeakDataMan dataMan, ResultCallback listener, String word){
		this.dataMan = dataMan;
		this.listener = listener;
		this.word = word;
	}
	
	@Override
	public void onComplete(String url, HttpResponse2 response) {
		if(response == null) {
			listener.onFail(url, "data is null");
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("wordResult", WordJsonParser.parseWordWithSpell(response, word));
			listener.onComplete(word, map);
		}
	}
	
}
