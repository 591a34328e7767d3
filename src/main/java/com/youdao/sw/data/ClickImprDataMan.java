/*
 * Queues ad impression URLs per news id, keeps them in preferences and uploads them in batches,
 * and sends click, hover, book-hover and share events through the inherited handle call, each with
 * its own callback and converter. The singleton accessor loads saved impressions once.
 * reportImprs(News) then adds to the in-memory map and either triggers the batched upload or a
 * throttled save. reportClick records the click id and time in two newest-first preference lists
 * capped at 12 entries, then flushes pending impressions before sending the click URL.
 */
package com.youdao.sw.data;

import android.text.TextUtils;
import android.util.Log;

import com.youdao.news.SwApplication;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.ListJoinUtils;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ShareUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClickImprDataMan extends SuperDataMan {
	/**
	 * Preference keys: the impression map is stored as a JSON object, and the recent click
	 * timestamps and recent clicked news ids as JSON arrays.
	 */
	private static final String IMPRE_DATAS = "data_ad_imprs";
	private static final String LASTEST_CLICKTIME_DATAS = "data_ad_clickstime_v1.0";
	private static final String LASTEST_CLICK_DATAS = "data_ad_clicks_v1.0";

	/**
	 * Epoch millis of the last upload attempt and the last save; zero lets the first check of each
	 * throttle pass.
	 */
	private long lastReportImprTime = 0;
	private long lastSaveImprTime = 0;
	
	/**
	 * Pending impressions: news id mapped to its impression URL with an appended ts value. After
	 * readImprs this holds whatever map Gson produced; the first upload replaces it with a
	 * HashMap.
	 */
	private Map<String,String> imprsDatas = new HashMap<String,String>();
	
	private List<String> lastestClickNews = new ArrayList<String>();
	private List<String> lastestClickNewsTimes = new ArrayList<String>();

	private static ClickImprDataMan clickImprDataMan;

	public static synchronized ClickImprDataMan getClickImprDataMan() {
		if (clickImprDataMan == null) {
			clickImprDataMan = new ClickImprDataMan();
			// Loaded only when the instance is created, so impressions saved in an earlier run are
			// restored before any new one is queued.
			clickImprDataMan.readImprs();
		}
		return clickImprDataMan;
	}

	private ClickImprDataMan() {
	}

	/**
	 * Example: with the last upload at 10000 ms, now 12500 gives 2500, which is not above 3000, so
	 * false; at 13100 it is true if anything is queued.
	 */
	public boolean canReportImpres(){
		return imprsDatas.size() > 0 && System.currentTimeMillis() - lastReportImprTime > 3000;
	}
	
	public boolean canSaveImpr(){
		return System.currentTimeMillis() - lastSaveImprTime > 2000;
	}
	
	public void reportImprs() {
		reportImprs(new ImprUploadLogCallback(this));
	}

	/**
	 * Each news id is queued at most once while pending, and items already recorded or lacking an
	 * impression URL are ignored. After adding, the map is uploaded now or, when the 3 s throttle
	 * blocks that, saved at most every 2 s. An impression added inside both windows stays only in
	 * memory until a later call.
	 */
	public void reportImprs(News news) {
		if (TextUtils.isEmpty(news.getIurl())) {
			return;
		}
		String newsId = String.valueOf(news.getId());
		if (news.isRecorded() || imprsDatas.get(newsId) != null) {
			return;
		}
		imprsDatas.put(newsId, (news.getIurl()+"&ts="+System.currentTimeMillis()));
		if(canReportImpres()){
			reportImprs(new ImprUploadLogCallback2(this));
		}else if(canSaveImpr()){
			saveImprs();
		}
	}
	
	private void saveImprs(){
		lastSaveImprTime = System.currentTimeMillis();
		savePref(IMPRE_DATAS, GsonProvider.getInstance().getGson().toJson(imprsDatas));
	}
	
	private void readImprs(){
		String savedImpres = getPref(IMPRE_DATAS, "{}");
		// Gson yields a generic map from the stored object; more than 1000 saved entries are
		// dropped entirely rather than uploaded.
		imprsDatas = GsonProvider.getInstance().getGson().fromJson(savedImpres, Map.class);
		if(imprsDatas.size() > 1000){
			imprsDatas.clear();
		}
	}
	/**
	 * Sends a book reading duration to the action endpoint; a null book or chapter id, or no
	 * network, sends nothing.
	 */
	public void reportBookHover(Long bookId,Long chapterId,long duration,int loadpageCount){
		if(bookId == null || chapterId == null || !NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())){
			return;
		}
		List<NameValuePair> parameter = new ArrayList<NameValuePair>();

		try {
			parameter.add(new BasicNameValuePair("dura", URLEncoder.encode(String.valueOf(duration), "utf-8")));
			parameter.add(new BasicNameValuePair("actionType", URLEncoder.encode("book_hovertime", "utf-8")));
			parameter.add(new BasicNameValuePair("flingPageNum", URLEncoder.encode(String.valueOf(loadpageCount), "utf-8")));
			parameter.add(new BasicNameValuePair("booId", URLEncoder.encode(String.valueOf(bookId), "utf-8")));
			parameter.add(new BasicNameValuePair("chapterId", URLEncoder.encode(String.valueOf(chapterId), "utf-8")));
		} catch (UnsupportedEncodingException e) {
		}
		handle("http://stats.example/action.s", parameter, new BookHovertimeUploadCallback(this), new BookHovertimeConverter(this));
	}
	/**
	 * Hover parameters go to the news item's own click URL, so items without one are skipped.
	 */
	public void reportHover(News news,long duration,long loadDuration,int hoverType) {
		if (news == null || !NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
			return;
		}
		if(TextUtils.isEmpty(news.getCurl())){
			return;
		}

		List<NameValuePair> parameter = new ArrayList<NameValuePair>();

		try {
			parameter.add(new BasicNameValuePair("dura", URLEncoder.encode(String.valueOf(duration), "utf-8")));
			parameter.add(new BasicNameValuePair("loadDura", URLEncoder.encode(String.valueOf(loadDuration), "utf-8")));
			parameter.add(new BasicNameValuePair("hoverType", URLEncoder.encode(String.valueOf(hoverType), "utf-8")));
		} catch (UnsupportedEncodingException e) {
		}

		handle(news.getCurl(), parameter, new HovertimeUploadCallback(this), new HovertimeConverter(this));
	}

	/**
	 * The list is reloaded from preferences before prepending, so the stored list, not the field,
	 * is the source of truth. With 12 already stored, the oldest entry at the tail is dropped, and
	 * the time list is then updated the same way.
	 */
	public void persistLastestClick(String newId) {
		String pref = getPref(LASTEST_CLICK_DATAS, "[]");
		lastestClickNews = GsonProvider.getInstance().getGson().fromJson(pref, List.class);
		lastestClickNews.add(0, newId);
		if (lastestClickNews.size() > 12) {
			lastestClickNews.remove(lastestClickNews.size() - 1);
		}
		savePref(LASTEST_CLICK_DATAS, GsonProvider.getInstance().getGson().toJson(lastestClickNews));

		persistLastestClickTime();
	}
	
	/**
	 * Walks the indices of ids from the end but reads and removes from lastestClickNewsTimes; the
	 * only caller passes that same list. Entries older than 10 days (864000000 ms) are removed,
	 * and going backwards keeps the remaining indices valid after a removal. A non-numeric entry
	 * throws, which is logged and ends the pass.
	 */
	public void clearOldNewsIds(List<String> ids){
		try{
			long now = System.currentTimeMillis();
			int size = ids.size() -1;
			int i = size;
			long timePass;
			for(;i >= 0;i--){
				timePass = now - Long.parseLong(lastestClickNewsTimes.get(i));
				if(timePass > 10*24*3600*1000){
					lastestClickNewsTimes.remove(i);
				}
			}
		} catch(Exception e) {
			Log.w("clearOldNewsIds", e);
		}
	}

	public void persistLastestClickTime() {
		String pref = getPref(LASTEST_CLICKTIME_DATAS, "[]");
		lastestClickNewsTimes = GsonProvider.getInstance().getGson().fromJson(pref, List.class);
		// Stored as a string, so Gson reads it back as a string that Long.parseLong accepts.
		lastestClickNewsTimes.add(0, System.currentTimeMillis()+"");
		clearOldNewsIds(lastestClickNewsTimes);
		// Newest first: pruning removes stale times from the tail, so the count of times left
		// lines up with the newest click ids.
		if (lastestClickNewsTimes.size() > 12) {
			lastestClickNewsTimes.remove(lastestClickNewsTimes.size() - 1);
		}
		savePref(LASTEST_CLICKTIME_DATAS, GsonProvider.getInstance().getGson().toJson(lastestClickNewsTimes));
	}
	
	/**
	 * Both lists are reread from preferences. The number of stored timestamps, which shrinks as
	 * clicks age past 10 days, is passed to the join with the comma separator.
	 */
	public String getLastesetClick() {
		String pref = getPref(LASTEST_CLICK_DATAS, "[]");
		lastestClickNews = GsonProvider.getInstance().getGson().fromJson(pref, List.class);
		
		pref = getPref(LASTEST_CLICKTIME_DATAS, "[]");
		lastestClickNewsTimes = GsonProvider.getInstance().getGson().fromJson(pref, List.class);
		return ListJoinUtils.join(lastestClickNews,",",lastestClickNewsTimes.size());
	}

	/**
	 * Without a network the click is not even recorded as recent. The id is stored before the URL
	 * check, so clicks on items without a click URL still count as recent.
	 */
	public void reportClick(News news) {
		if (!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
			return;
		}
		persistLastestClick(String.valueOf(news.getId()));
		
		if(TextUtils.isEmpty(news.getCurl())){
			return;
		}

		List<NameValuePair> parameter = new ArrayList<NameValuePair>();
		//一起上传impr至服务端
		getClickImprDataMan().reportImprs();

		handle(news.getCurl()+"&ts="+System.currentTimeMillis(), parameter, new ClickUploadCallback(this), new ClickConverter(this));
	}

	/**
	 * Synchronized so two flushes cannot take the same map. The throttle time is set before the
	 * emptiness check, so even an empty call delays the next automatic upload by 3 s. The pending
	 * map is swapped for a new empty one and that empty state is saved before sending, so storage
	 * no longer holds the items being sent.
	 */
	public synchronized void reportImprs(ResultCallback im2) {
		if (!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
			return;
		}
		lastReportImprTime = System.currentTimeMillis();
		
		if (imprsDatas.size() < 1) {
			return;
		}

		Map<String, String> reading = imprsDatas;
		Collection<String> uploads = reading.values();
		imprsDatas = new HashMap<String,String>();
		
		saveImprs();
		
		Iterator<String> it = uploads.iterator();
		List<NameValuePair> parameter = new ArrayList<NameValuePair>();
		List<String> items = new ArrayList<String>();
		String key;
		while (it.hasNext()) {
			key = it.next();
			items.add(key);
		}
		// All values become one JSON array of URLs, URL-encoded into the single data parameter.
		String json = GsonProvider.getInstance().getGson().toJson(items);
		try {
			parameter.add(new BasicNameValuePair("data", URLEncoder.encode(json,"utf-8")));
		} catch (UnsupportedEncodingException e) {
		}

		handle("http://stats.example/bimpr.s", parameter, im2, new ClickImprConverter(this));
	}

	/**
	 * Uses the news item ShareUtil last stored and sends nothing when it is null; type fills both
	 * subtype and actionType.
	 */
	public void reportShareByType(String type, String result) {
		News iq = ShareUtil.sharedNews;
		if (iq != null) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "share");
			map.put("subtype", type);
			map.put("actionType", type);
			map.put("resp", result);
			map.put("nId", String.valueOf(iq.getId()));
			map.put("title", iq.getTitle());
			map.put("iurl", iq.getIurl());
			map.put("sType", "news");

			reportAction(map, new NoOpImprCallback(this));
		}
	}

	/**
	 * Each value is URL-encoded separately. An entry whose encoding throws, for example a null
	 * title, is left out instead of aborting the report. A null callback is replaced with a no-op
	 * one.
	 */
	public void reportAction(Map<String, String> data,final ResultCallback useFor) {
		if (!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
			return;
		}

		List<NameValuePair> parameter = new ArrayList<NameValuePair>();

		Set<Entry<String, String>> set = data.entrySet();
		Iterator<Entry<String, String>> it = set.iterator();
		Entry<String, String> entry;
		String key;
		String value;
		while (it.hasNext()) {
			entry = it.next();
			key = entry.getKey();
			value = entry.getValue();
			try {
				parameter.add(new BasicNameValuePair(key, URLEncoder.encode(value,"utf-8")));
			} catch (Exception e) {
			}
		}

		handle("http://stats.example/action.s", parameter, useFor == null ? new NoOpImprCallback2(this) : useFor, new ImprOkConverter(this));
	}
}
