/*
 * Singleton that sends word-book requests through SuperDataMan.handle, pairing each request with a
 * converter for the reply and a callback for the outcome. Add, remove and lookup post URL-encoded
 * form pairs built from their arguments. uploadWordbookToDict posts the whole local word book as
 * one JSON string. The two sync methods request the same server word book: syncMergeWordbooks
 * wraps the caller's callback in a ServerWordBookSyncCallback, while syncWordbooks takes no
 * callback from its caller. Results arrive later through the listeners, never as return values.
 */
package com.youdao.sw.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

public class WordBookDataMan extends SuperDataMan{


	 private final String WORDBOOK_DATA = "data_wordbook";  
	 
	private static WordBookDataMan wordDataMan;
	/**
	 * Lazy creation is synchronized so that concurrent callers share one instance.
	 */
	public synchronized static WordBookDataMan getWordBookDataMan(){
		if(wordDataMan == null){
			wordDataMan = new WordBookDataMan();
		}
		return wordDataMan;
	}
	
	private WordBookDataMan(){}
	
	/**
	 * 添加生词
	 */
	public void transferAddWord(WordBook book, CallBackListener listener){
		// A null book sends nothing, and the listener is never called.
		if(book == null) return;
		String url = "http://server.example/wb.s";
		List<NameValuePair> postPairs = new ArrayList<NameValuePair>();
		try {
			// UTF-8 is a charset that every Java platform must support, so the
			// UnsupportedEncodingException catch is not reached in practice.
			postPairs.add(new BasicNameValuePair("method", URLEncoder.encode("save", "utf-8")));
			// The context line is sent only when it is present. A null word throws
			// NullPointerException out of this method, because only UnsupportedEncodingException
			// is caught.
			if(book.getLine() != null) postPairs.add(new BasicNameValuePair("context", URLEncoder.encode(book.getLine(), "utf-8")));
			postPairs.add(new BasicNameValuePair("word", URLEncoder.encode(book.getWord(), "utf-8")));
			// If the news id is null, String.valueOf sends it as the text "null".
			postPairs.add(new BasicNameValuePair("ctId", URLEncoder.encode(String.valueOf(book.getNewsId()), "utf-8")));	// 新闻
			postPairs.add(new BasicNameValuePair("ctType", URLEncoder.encode("news", "utf-8")));						// 新闻
		} catch (UnsupportedEncodingException e) {}
		ResultConverter converter = new WordBookOkConverter(this);
		ResultCallback resultCallback = new AddWordLogCallback(this, listener);
		handle(url, postPairs, resultCallback, converter);
	}
	
	public void transferRemoveWord(String word, CallBackListener listener){
		// A null word sends nothing, and the listener is never called.
		if(word == null) return;
		String url = "http://server.example/wb.s";
		List<NameValuePair> postPairs = new ArrayList<NameValuePair>();
		try {
			postPairs.add(new BasicNameValuePair("method", URLEncoder.encode("delete", "utf-8")));
			postPairs.add(new BasicNameValuePair("word", URLEncoder.encode(word, "utf-8")));
		} catch (UnsupportedEncodingException e) {}
		ResultConverter converter = new RemoveWordConverter(this);
		ResultCallback resultCallback = new RemoveWordUploadCallback(this, listener);
		handle(url, postPairs, resultCallback, converter);
	}
	
	public void transferLookupWord(String word, Long id, CallBackListener listener){
		String url = "http://server.example/lookup.s";
		List<NameValuePair> postPairs = new ArrayList<NameValuePair>();
		try {
			// A null word throws NullPointerException from URLEncoder, and a null id is sent as
			// the text "null".
			postPairs.add(new BasicNameValuePair("word", URLEncoder.encode(word, "utf-8")));
			postPairs.add(new BasicNameValuePair("newsId", URLEncoder.encode(String.valueOf(id), "utf-8")));
		} catch (UnsupportedEncodingException e) {}
		ResultConverter converter = new AddWordConverter(this);
		ResultCallback resultCallback = new AddWordUploadCallback(this, listener);
		handle(url, postPairs, resultCallback, converter);
	}
	
	
	
	/**
	 * 上传至词典
	 */
	public void uploadWordbookToDict(ResultCallback resultCallback){
		String url = "http://server.example/wb.s?method=syncToDict";
		List<NameValuePair> postPairs = new ArrayList<NameValuePair>();
		List<WordBook> wordBooks = AppDataStore.getInstance().getWordBooks(0, 100000);
		// The list fetched from AppDataStore is serialized by Gson into one JSON array string,
		// which is then sent as the single "words" form field.
		String content = GsonProvider.getInstance().getGson().toJson(wordBooks);
		try {
			postPairs.add(new BasicNameValuePair("words", URLEncoder.encode(content, "utf-8")));
		} catch (Exception e) {}
		ResultConverter converter = new WordBookSyncMessageConverter(this);
		handle(url, postPairs, resultCallback, converter);
	}
	
	public void syncMergeWordbooks(ResultCallback resultCallback){
		String url = "http://server.example/userprofile.s?method=wordbook";
		News obj = new News();
		ResultConverter converter = new ServerWordsConverter(this);
		// The caller's callback is wrapped, so it learns the outcome only through
		// ServerWordBookSyncCallback.
		ServerWordBookSyncCallback serverWordsSyncCallback = new ServerWordBookSyncCallback(this, resultCallback);
		handle(url, obj, serverWordsSyncCallback, converter);
	}
	
	/**
	 * 单词本同步
	 */
	public void syncWordbooks(){
		String url = "http://server.example/userprofile.s?method=wordbook";
		News obj = new News();
		ResultConverter converter = new ServerWordsSyncConverter(this);
		// This uses the same URL as syncMergeWordbooks but a different converter and callback, and
		// it involves no callback from the caller.
		ResultCallback serverWordsSyncCallback = new WordBookCacheCallback(this);
		handle(url, obj, serverWordsSyncCallback, converter);
	}
}
