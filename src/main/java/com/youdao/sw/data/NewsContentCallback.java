/*
 * Completion listener for a news-content download. A null response is reported to the listener as
 * a failure with the URL. Otherwise the body is read as text, cached in NewsDataMan under the key
 * and news id, and then handed to the listener with the key.
 */
package com.youdao.sw.data;

import com.youdao.sw.http.HttpRequestTask.CompleteListener;
import com.youdao.sw.http.HttpResponse2;
import com.youdao.sw.http.ResponseUtil;

class NewsContentCallback implements CompleteListener {
	
	private final NewsCacheMgr.SuccessListener listener;
	private final String key;
	private final Long newsId;
	
	NewsContentCallback(NewsCacheMgr.SuccessListener listener, String key, Long newsId){
		this.listener = listener;
		this.key = key;
		this.newsId = newsId;
	}
	
	@Override
	public void onComplete(String url, HttpResponse2 response) {
		if(response == null) {
			listener.fail(url);
		} else {
			String data = ResponseUtil.asString(response);
			NewsDataMan.getNewsDataMan().putCacheNewsContentByMd5(key, newsId, data);
			listener.success(key, data);
		}
	}
}
