/*
 * Keeps the app's topic names, the user's favorite news ids and favorite topics, and stores them
 * as JSON strings in preferences through getPref/savePref. Topic names come from the cached server
 * topic list when it has entries, else from the comma-separated "config_topic_all" preference,
 * else from the built-in defaults. Each favorite change first re-reads its list from preferences,
 * edits it and writes it back, then calls a transfer method that re-reads the stored list and,
 * only when the network is up, posts to the collsync endpoint. getTopicDataMan creates one shared
 * instance on first use, and its constructor does all of these preference reads once.
 */
package com.youdao.sw.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.youdao.news.R;
import com.youdao.news.SwApplication;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.ListJoinUtils;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class TopicDataMan extends SuperDataMan {

	/**
	 * Created on the first getTopicDataMan call.
	 */
	private static TopicDataMan topicDataMan = null;

	/**
	 * Built once by the constructor with lower-cased names, each marked not favorite; nothing here
	 * rebuilds it when the server list changes.
	 */
	private List<Topic> topics = new ArrayList<Topic>();

	/**
	 * Used only when neither the cached server topics nor the "config_topic_all" preference yields
	 * any names.
	 */
	private String[] defaultTopics = { "lifestyle", "china", "us",
			"entertainment", "politics", "opinion", "asia pacific", "health",
			"culture", "media", "travel", "environment", "technology",
			"sports", "world", "business", "news", "finance", "books", "art",
			"auto", "science", "economy", "education", "food", "game" };

	/**
	 * Keys are lower-case topic names; a name with no entry, including any server topic not listed
	 * in initDrawable, gives null from getDrawable.
	 */
	Map<String, Integer> drawablesMap = new HashMap<String, Integer>();

	/**
	 * Replaced by every read of "config_favoriteIds", so it holds whatever was last read or
	 * written, not a live view of the preference.
	 */
	List<String> favorites = new ArrayList<String>();
	
	private List<String> favorTopics = new ArrayList<String>(); 
	
	/**
	 * Set to true by each favorite news change, including clear; only setFavoriteChanged sets it
	 * back to false.
	 */
	private boolean isFavoriteChanged = false;

	/**
	 * Order matters only in that getAllTopics reads the cached server list, so topics reflects
	 * whatever was cached when the instance was created.
	 */
	private TopicDataMan() {
		for (String s : getAllTopics())
			topics.add(new Topic(s.toLowerCase(), false));
		favorites = getFavoriteNews();
		
		favorTopics = getFavorTopics();
		
		initDrawable();
	}

	/**
	 * Precedence example: a cached server list with one item "World" returns {"world"}; with no
	 * cached items and a preference of "china,us" it returns {"china", "us"}; with neither it
	 * returns the 26 defaults. Only the server names are lower-cased.
	 */
	public String[] getAllTopics() {
		TopicsList topicsList = getServerTopics();

		if (topicsList != null && topicsList.getDatas() != null
				&& topicsList.getDatas().size() >= 1) {
			List<String> topicNames = new ArrayList<String>();
			List<TopicItem> topicItems = topicsList.getDatas();
			for (TopicItem item : topicItems) {
				topicNames.add(item.getTopicName().toLowerCase());
			}
			String[] topicArray = new String[topicNames.size()];
			topicNames.toArray(topicArray);
			return topicArray;
		}

		String allStrs = getPref("config_topic_all", "");
		if (TextUtils.isEmpty(allStrs)) {
			return defaultTopics;
		} else {
			return allStrs.split(",");
		}
	}
	
	/**
	 * Marks a topic as favorite when its lower-cased name is in the stored "config_topicsIds"
	 * list; the logo comes from the server items, keyed by lower-cased name.
	 */
	public List<Topic> getAllTopicsWithFavorite(){
		String[] allTopicStrs = getAllTopics();
		
		TopicsList topicsListObj = getServerTopics();
		List<TopicItem> topicsList = topicsListObj.getDatas();
		
		Map<String, String> logoMap = new HashMap<String, String>();
		if (topicsList != null) {
			for (TopicItem item : topicsList) {
				logoMap.put(item.getTopicName().toLowerCase(), item.getLogo());
			}
		}

		List<String> favorites = getFavorTopics();
		List<Topic> topicListResult = new ArrayList<Topic>();

		// Both branches return the same list, which is empty when there are no names.
		if (allTopicStrs != null) {
			for (String topicName : allTopicStrs) {
				if (favorites.contains(topicName.toLowerCase())) {
					topicListResult.add(new Topic(topicName, true, logoMap.get(topicName)));
				} else {
					topicListResult.add(new Topic(topicName, false, logoMap.get(topicName)));
				}
			}
			return topicListResult;
		} else {
			return topicListResult;
		}
		 
	}
	
	/**
	 * Case-insensitive substring search: a null or blank query returns the full list, and "ia"
	 * would keep both "asia pacific" and "media". Names in the result are lower-cased.
	 */
	public List<Topic> getAllTopicsWithFavorite(String topic) {
		
		List<Topic> topicList;
		
		if (topic == null||topic.trim().equals("")){
			topicList = getAllTopicsWithFavorite();
			return topicList;
		}

		String[] allTopicStrs = getAllTopics();

		TopicsList topicsListObj = getServerTopics();
		List<TopicItem> topicsList = topicsListObj.getDatas();

		Map<String, String> logoMap = new HashMap<String, String>();
		if (topicsList != null) {
			for (TopicItem item : topicsList) {
				logoMap.put(item.getTopicName().toLowerCase(), item.getLogo());
			}
		}

		List<String> favorites = getFavorTopics();
		topicList = new ArrayList<Topic>();

		topic = topic.toLowerCase();

		if (allTopicStrs != null) {
			for (String topicName : allTopicStrs) {
				topicName = topicName.toLowerCase();
				if (topicName.contains(topic)) {
					if (favorites.contains(topicName.toLowerCase())) {
						topicList.add(new Topic(topicName, true, logoMap.get(topicName)));
					} else {
						topicList.add(new Topic(topicName, false, logoMap.get(topicName)));
					}
				}
			}
			return topicList;
		} else {
			return topicList;
		}

	}

	/**
	 * Case-insensitive exact match against whatever getAllTopics currently returns.
	 */
	public boolean isSystemTopic(String topic) {
		topic = topic.toLowerCase();
		
		boolean isSystemTopic = false;
		String[] systemTopics = getAllTopics();
		for (String topicT : systemTopics) {
			if (topicT.equalsIgnoreCase(topic)) {
				isSystemTopic = true;
				break;
			}
		}
		return isSystemTopic;
	}

	/**
	 * Returns null for any key that initDrawable did not register.
	 */
	public Integer getDrawable(String key) {
		return drawablesMap.get(key);
	}

	public void initDrawable() {
		drawablesMap.put("china", R.drawable.china);
		drawablesMap.put("us", R.drawable.us);
		drawablesMap.put("lifestyle", R.drawable.lifestyle);
		drawablesMap.put("entertainment", R.drawable.entertainment);
		drawablesMap.put("media", R.drawable.media);
		drawablesMap.put("travel", R.drawable.travel);
		drawablesMap.put("environment", R.drawable.environment);
		drawablesMap.put("sports", R.drawable.sports);
		drawablesMap.put("world", R.drawable.world);
		drawablesMap.put("business", R.drawable.business);
		drawablesMap.put("news", R.drawable.news);
		drawablesMap.put("finance", R.drawable.finance);
		drawablesMap.put("film", R.drawable.film);
		drawablesMap.put("asia", R.drawable.asia);
		drawablesMap.put("books", R.drawable.ebook);
		drawablesMap.put("money", R.drawable.money);
		drawablesMap.put("art", R.drawable.art);
		drawablesMap.put("living", R.drawable.living);
		drawablesMap.put("auto", R.drawable.auto);
		
		drawablesMap.put("politics", R.drawable.politics);
		drawablesMap.put("opinion", R.drawable.opinion);
		drawablesMap.put("asia pacific", R.drawable.asiapacific);
		drawablesMap.put("health", R.drawable.health);
		drawablesMap.put("culture", R.drawable.culture);
		drawablesMap.put("technology", R.drawable.technology);
		drawablesMap.put("television", R.drawable.television);
		
		drawablesMap.put("economy", R.drawable.economy);
		drawablesMap.put("education", R.drawable.education);
		drawablesMap.put("food", R.drawable.food);
		drawablesMap.put("game", R.drawable.game);
		drawablesMap.put("science", R.drawable.science);
	}

	/**
	 * The id is turned into its decimal string because the stored ids are compared as strings.
	 */
	public boolean isFavoriteNews(Long id) {
		return favorites.contains(String.valueOf(id));
	}

	/**
	 * Pulls the user's favorite news through NewsDataMan; the merge callback is also handed the
	 * caller's callback.
	 */
	public void syncMergeFavoriteNews(ResultCallback callback) {
		NewsDataMan.getNewsDataMan().pullFavoriteNews(
				new FavoriteNewsMergeCallback(this, callback));
	}

	/**
	 * Same pull as syncMergeFavoriteNews, but the callback takes no result listener from the
	 * caller.
	 */
	public void syncFavoriteNews() {
		NewsDataMan.getNewsDataMan().pullFavoriteNews(
				new FavorTopicsSyncCallback(this));
	}

	/**
	 * 返回收藏列表
	 */
	public List<String> getFavoriteNews() {
		// The "[]" default yields an empty list when nothing is stored; parsing with the raw List
		// type keeps JSON strings as Strings.
		String allStrs = getPref("config_favoriteIds", "[]");
		Gson gson = GsonProvider.getInstance().getGson();

		favorites = gson.fromJson(allStrs, List.class);
		return favorites;
	}
	
	/**
	 * 返回收藏列表
	 */
	public List<String> getFavoriteNewsWithTypes(){
		// Reads the same key and parses it the same way as getFavoriteNews.
		String allStrs = getPref("config_favoriteIds", "[]");
		Gson gson = GsonProvider.getInstance().getGson();

		favorites = gson.fromJson(allStrs, List.class);
		return favorites;
	}


	public void toggleFavoriteNews(String id) {
		// Re-reads the stored list so the toggle applies to what is saved, not to a possibly stale
		// field.
		String allStrs = getPref("config_favoriteIds", "[]");
		Gson gson = GsonProvider.getInstance().getGson();

		favorites = gson.fromJson(allStrs, List.class);

		if (favorites.contains(id)) {
			favorites.remove(id);
		} else {
			favorites.add(id);
		}

		// Must be saved before transferFavorNews, which reads the ids back from preferences rather
		// than from this field.
		savePref("config_favoriteIds",
				GsonProvider.getInstance().getGson().toJson(favorites));
		transferFavorNews();
		isFavoriteChanged = true;
	}

	public void addFavoriteNews(String id) {
		String allStrs = getPref("config_favoriteIds", "[]");
		Gson gson = GsonProvider.getInstance().getGson();

		favorites = gson.fromJson(allStrs, List.class);

		// An id already present is left alone, so repeated adds store it once, but the list is
		// still saved and uploaded.
		if (!favorites.contains(id)) {
			favorites.add(id);
		}

		savePref("config_favoriteIds",
				GsonProvider.getInstance().getGson().toJson(favorites));
		transferFavorNews();
		isFavoriteChanged = true;
	}


	/**
	 * Only local state is cleared; no upload is started here.
	 */
	public void clearFavoriteNews() {
		savePref("config_favoriteIds",
				"[]");
		favorites = new ArrayList<String>();
		isFavoriteChanged = true;
	}

	public boolean isFavoriteChanged() {
		return isFavoriteChanged;
	}

	public void setFavoriteChanged(boolean isFavoriteChanged) {
		this.isFavoriteChanged = isFavoriteChanged;
	}

	public boolean isFavoriteTopic(String title) {
		// The key uses title exactly as given, while setFavoriteTopic stores lower-cased keys, so
		// a match needs the lower-case name.
		return "true".equals(getPref("config_topic_" + title, "false"));
	}
	
	public void initalTopics(){
		// An empty value means this has never run; after one run the stored "false" makes later
		// calls do nothing.
		String firstTry = getPref(PREFS_TOPICS_FIRST, "");
		if(TextUtils.isEmpty(firstTry)){//第一次
			String[] defaultTopics = getAllTopics();
			// Marks every known topic favorite without uploading each one, then uploads the whole
			// list once below.
			for(int i=0;i<getAllTopics().length;i++){
				setFavoriteTopicNoTransfer(defaultTopics[i], true);
			}
			savePref(PREFS_TOPICS_FIRST, "false");
			transferFavorTopics();
		}
	}
	
	public List<String> getFavorTopics(){
		String allStrs = getPref("config_topicsIds", "[]");
		Gson gson = GsonProvider.getInstance().getGson();

		favorTopics = gson.fromJson(allStrs, List.class);
		return favorTopics;
	}
	
	/**
	 * Each stored favorite name becomes a Topic flagged true, in stored order, with its logo taken
	 * from the cached server items by exact name.
	 */
	public List<Topic> getFavoriteTopics(){
		String allStrs = getPref("config_topicsIds", "[]");
		Gson gson = GsonProvider.getInstance().getGson();

		favorTopics = gson.fromJson(allStrs, List.class);
		
		 TopicsList topicsListObj = getServerTopics();
		 List<TopicItem> topicsList = topicsListObj.getDatas();
		 
		 Map<String,String> logoMap = new HashMap<String, String>();
		 
		 if(topicsList!=null){
			 for(TopicItem item:topicsList){
				 logoMap.put(item.getTopicName().toLowerCase(), item.getLogo());
			 }
		}
		 
		List<Topic> topics = new ArrayList<Topic>();
		for(String strs:favorTopics){
			topics.add(new Topic(strs,true,logoMap.get(strs)));
		}
		return topics;
	}
	
	/**
	 * Same storage steps as setFavoriteTopic but with no name check, no lower-casing and no
	 * upload; removing a name that isn't stored changes nothing.
	 */
	public void setFavoriteTopicNoTransfer(String title, boolean isFavorite){
		savePref("config_topic_" + title, String.valueOf(isFavorite));

		String allStrs = getPref("config_topicsIds", "[]");
		Gson gson = GsonProvider.getInstance().getGson();

		favorTopics = gson.fromJson(allStrs, List.class);

		if (isFavorite && !favorTopics.contains(title)) {
			favorTopics.add(title);
		}

		if (!isFavorite) {
			favorTopics.remove(title);
		}

		savePref("config_topicsIds",
				GsonProvider.getInstance().getGson().toJson(favorTopics));
	}
	
	private boolean isTopicValid(String topic){
		return topic!=null&&!topic.contains(",");
	}

	public void setFavoriteTopic(String title, boolean isFavorite) {
		// Null names and names containing a comma show a toast and change nothing.
		if(!isTopicValid(title)){
			ToastUtil.show("话题无效");
			return ;
		}
		
		// Lower-casing makes "China" and "china" share one preference key and one list entry.
		title = title.toLowerCase();
		
		savePref("config_topic_" + title, String.valueOf(isFavorite));

		String allStrs = getPref("config_topicsIds", "[]");
		Gson gson = GsonProvider.getInstance().getGson();

		favorTopics = gson.fromJson(allStrs, List.class);

		if (isFavorite && !favorTopics.contains(title)) {
			favorTopics.add(title);
		}

		if (!isFavorite) {
			favorTopics.remove(title);
		}

		savePref("config_topicsIds",
				GsonProvider.getInstance().getGson().toJson(favorTopics));

		// Runs after the save because transferFavorTopics reads the list back from preferences.
		transferFavorTopics();
	}

	/**
	 * Each field is URL-encoded as UTF-8 before the request; if encoding throws, that field and
	 * the ones after it are left out, and the request is still sent.
	 */
	public void transferFeedback(String advice, String contact,String name,CallBackListener callBackListener) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		try {
			params.add(new BasicNameValuePair("advice", URLEncoder.encode(advice, "utf-8")));
			params.add(new BasicNameValuePair("contact", URLEncoder.encode(contact, "utf-8")));
			params.add(new BasicNameValuePair("name", URLEncoder.encode(name, "utf-8")));
		} catch (UnsupportedEncodingException uee) {
		}
		handle(URLS.FEED_BACK, params, new FeedbackUploadCallback(this,callBackListener), new FeedbackConverter(this));
	}
	
	/**
	 * The level goes out as its decimal string, for example 3 becomes "3".
	 */
	public void transferLevel(int level,CallBackListener callBackListener){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("level", String.valueOf(level)));
		handle(URLS.FAVORITE_ADD_REQUEST, params, new LevelUploadCallback(this, callBackListener ), new LevelConverter(this));
	}
	
	public void transferScores(int scores,CallBackListener callBackListener){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The score goes out as its decimal string, through the same endpoint used for level
		// uploads.
		params.add(new BasicNameValuePair("score", String.valueOf(scores)));
		handle(URLS.FAVORITE_ADD_REQUEST, params, new ScoresUploadCallback(this, callBackListener ), new ScoresConverter(this));
	}
	
	/**
	 * 同步收藏话题
	 */
	public void transferFavorTopics(){
		if(NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())){
			List<String> favorTopics = getFavorTopics();
			// Nothing is sent while offline or while the stored favorite topic list is empty.
			if(favorTopics==null||favorTopics.size()<1){//暂时不同步
				return ;
			}
			
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			handle(URLS.FAVORITE_ADD_REQUEST, params, new FavorTopicsUploadCallback(this), new FavorNewsConverter(this));
		}
	}
	
	/**
	 * 同步收藏文章
	 */
	public void transferFavorNews(){
		if(NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())){
			List<String> favoriteIds = getFavoriteNews();
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			try {
				// Ids are joined with commas and then URL-encoded, so ["12","34"] becomes "12,34"
				// and is sent as "12%2C34".
				params.add(new BasicNameValuePair("newsIds", URLEncoder
						.encode(String.valueOf(ListJoinUtils.join(favoriteIds, ",")), "utf-8")));
				// Type ids are looked up for the same favorite ids; any exception here leaves out
				// the remaining parameters, and the request is still sent.
				String typeIds = AppDataStore.getInstance().getTypeIds(favoriteIds);
				params.add(new BasicNameValuePair("typeIds", URLEncoder.encode(typeIds, "utf-8")));
			} catch (Exception e) {
			}
			handle(URLS.FAVORITE_ADD_REQUEST, params, new FavorNewsUploadCallback(this), new FavorBookConverter(this));
		}
	}
	
	/**
	 * 上传收藏单词集
	 */
	public void transferFavoriteBook(){
		if(NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())){
			// The book ids come from AppDataStore as one string and are sent URL-encoded; offline,
			// nothing is sent.
			String bookIds = AppDataStore.getInstance().getFavoriteBookIds();
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			try {
				params.add(new BasicNameValuePair("bookIds", URLEncoder.encode(bookIds, "utf-8")));
			} catch (Exception e) {
			}
			handle(URLS.FAVORITE_ADD_REQUEST, params, new FavorBookUploadCallback(this), new FavorTopicsConverter(this));
		}
	}
	
	
	/***
	 * 查询所有话题列表
	 * @param callback
	 */
	public void queryTopics(ResultCallback callback){
		// Parses the topic endpoint's reply with TopicsListConverter and reports the result to the
		// caller's callback.
		handle(URLS.TOPICS, new News(), callback, new TopicsListConverter(this));
	}

	public List<Topic> getTopics() {
		return topics;
	}

	/**
	 * Synchronized so two threads calling it first cannot build two instances; the first caller
	 * runs the constructor's preference reads.
	 */
	public synchronized static TopicDataMan getTopicDataMan() {
		if (topicDataMan == null)
			topicDataMan = new TopicDataMan();
		return topicDataMan;
	}
	
	/**
	 * Preference key whose empty value tells initalTopics it has not run yet.
	 */
	private static final String PREFS_TOPICS_FIRST = "config_topics_first"; 
	
	public void cacheServerTopics(TopicsList topicsList){
		// Stored as JSON under "server_topics", the key getServerTopics reads.
		savePref("server_topics", GsonProvider.getInstance().getGson().toJson(topicsList));
	}
	
	public TopicsList getServerTopics(){
		String str = getPref("server_topics", "");
		// With nothing cached this returns a new TopicsList, whose item list is empty rather than
		// null.
		if(TextUtils.isEmpty(str)){
			return new TopicsList();
		}else{
			return GsonProvider.getInstance().getGson().fromJson(str, TopicsList.class);
		}
	}
}
