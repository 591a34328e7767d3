/*
 * Requests word annotations for news items in batches and records, in one static map shared by all
 * callers, each news id already sent. The list overloads drop items with no id or already
 * recorded, record the rest, then pass them to fanyi, which POSTs them as form data. Results go to
 * a TranslateResultListener that holds the batch map and the adapter. Nothing is requested while
 * offline or when the translate level is 6 or above.
 */
package com.youdao.sw.data;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.youdao.news.NewsAdapter;
import com.youdao.news.SwApplication;
import com.youdao.sw.http.HttpRequestTask;
import com.youdao.sw.http.executor.HttpExecutor;
import com.youdao.sw.util.NetworkUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class TranslateDataMan extends SuperDataMan{
	private static TranslateDataMan translateDataMan = null;

	/**
	 * Ids are recorded before the request is sent, so a later call in this process skips them for
	 * as long as they stay in the map.
	 */
	private static Map< Long,News> newsAnotationMap = new ConcurrentHashMap<Long,News>();

	private TranslateDataMan() {
	}

	public synchronized static TranslateDataMan getTranslateDataMan() {
		if (translateDataMan == null)
			translateDataMan = new TranslateDataMan();

		return translateDataMan;
	}

	/**
	 * A news item whose id is already recorded is skipped before any list is built.
	 */
	public synchronized void translateAnotation(final News news,final NewsAdapter<News> adapter) {
		
		if(!newsAnotationMap.containsKey(news.getId())){//不存在
			List<News> newsList = new ArrayList<News>();
			newsList.add(news);
			translateAnotation(newsList,adapter);
		}
	}
	
	public synchronized void translateAnotation(List<News> list,int pos,ArrayAdapter<News> adapter){
		// Takes at most 10 items from pos: for a list of 25 and pos 20 it is subList(20, 25).
		List<News> subList = list.subList(pos, Math.min(pos+10, list.size()));
		translateAnotation(subList,adapter);
	}
	
	public synchronized void translateAnotation(List<News> list,
			final ArrayAdapter<News> adapter) {
		
		if(!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance()))
			return ;
		
		if(SystemDataMan.getSystemDataMan().getTranslateLevel()>=6){//控制翻译等级
			return ;
		}
		
		final Map<Long,News> newsMap = new HashMap<Long, News>();

		for(News news:list){
			// A null id is skipped so it never becomes a map key.
			if(news.getId()!=null&&newsAnotationMap.get(news.getId())==null){
				newsMap.put(news.getId(), news);
				newsAnotationMap.put(news.getId(), news);
			}
		}
		
		// When every item was filtered out no request is made.
		if(newsMap.size()<1)//没有需要翻译的新闻
			return ;
		
		FanyiInput fanyiInput = new FanyiInput(newsMap);
		fanyi(fanyiInput, new TranslateResultListener(this, newsMap, adapter));
	}

	/**
	 * 批量搜索解释
	 */
	public void fanyi(FanyiInput fanyiInput, final FanyiListener l) {
		Log.d("fanyi", "request url:http://api.example/annotation");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The whole batch is sent as one "data" form field built by the FanyiInput.
		String data = fanyiInput.toInputString();
		params.add(new BasicNameValuePair("data", data));
		params.add(new BasicNameValuePair("keyfrom", "YOUR_KEYFROM"));
		params.add(new BasicNameValuePair("ue", "utf-8"));
		params.add(new BasicNameValuePair("type", "X"));
		try {
			HttpPost httpPost = new HttpPost("http://api.example/annotation");
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=utf-8");
			// The form fields are encoded as UTF-8, matching the charset named in the header
			// above.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpExecutor.execute(
					new HttpRequestTask(new FanyiResponseListener(this,
							l, fanyiInput)), new HttpUriRequest[]{httpPost});
		} catch (Exception e) {
			// Any exception while building or starting the request goes to the listener's onFail
			// with the request URL and the exception message.
			l.onFail("http://api.example/annotation", e.getMessage());
		}
	}
	
	
}
