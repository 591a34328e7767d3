/*
 * Completion listener for a listen-and-translate lookup. A null response reaches the
 * ResultCallback as a failure with the URL. Otherwise the response is parsed twice, once for word
 * data and once for phrase data, and both results go to onComplete with the looked-up word in one
 * map under "wordResult" and "phraseResult".
 */
package com.youdao.sw.data;

import java.util.HashMap;
import java.util.Map;

import com.youdao.sw.http.HttpRequestTask.CompleteListener;
import com.youdao.sw.http.HttpResponse2;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.WordJsonParser;

/**
 * 听译结果监听
 * 
 */
class SpeakResultCallback implements CompleteListener{
	
	final SpeakDataMan dataMan;
	private final ResultCallback listener;
	private final String word;
	
	SpeakResultCallback(SpeakDataMan dataMan, ResultCallback listener, String word){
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
			map.put("wordResult", WordJsonParser.parseWord(response, word));
			map.put("phraseResult", WordJsonParser.parsePhrase(response, word));
			listener.onComplete(word, map);
		}
	}
}
