/*
 * Singleton that loads recommended web addresses and keeps a map from host to logo, with both
 * stored in preferences. On first creation the logo map is restored from preferences.
 * parseWebAddrs builds WebAddr objects from a response, records logos for hosts that start with
 * "http", and saves both the map and the raw response, which getCacheRecommendWebAddr later parses
 * again. queryRecommentWebAddrs fetches fresh data through SuperDataMan.handle with a
 * WebAddrConverter.
 */
package com.youdao.sw.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.WordJsonParser;
import org.json.JSONArray;
import org.json.JSONObject;

public class WebAddrDataMan extends SuperDataMan{
	public static boolean webFavoriteChange = true;
	
	private static WebAddrDataMan newsDataMan;
	/**
	 * Synchronized so that only one instance is created and its logo map is loaded only once.
	 */
	public synchronized static WebAddrDataMan getDataMan(){
		if(newsDataMan == null){
			newsDataMan = new WebAddrDataMan();
			newsDataMan.loadHostLogo();
		}
		return newsDataMan;
	}
	
	private WebAddrDataMan(){}
	
	/**
	 * The map starts empty, so getHostLogo returns null for every host until the stored preference
	 * or a parsed response fills it.
	 */
	private Map<String, String> hostLogoMap = new HashMap<String, String>();
	
	/**
	 * host logo map
	 */
	private void loadHostLogo(){
		String mapStr = getPref("cache_webaddr_hostlogo", "");
		if(!TextUtils.isEmpty(mapStr)) {
			hostLogoMap = GsonProvider.getInstance().getGson().fromJson(mapStr, Map.class);
		}
	}
	
	public String getHostLogo(String host){
		return hostLogoMap.get(host);
	}
	
	public List<WebAddr> getCacheRecommendWebAddr(){
		String result = getPref("cache_recommend_webaddr", "");
		if(TextUtils.isEmpty(result)) return new ArrayList<WebAddr>();
		// Parsing the cache again also rewrites both preference entries with the same content.
		return parseWebAddrs(result);
	}
	
	final List<WebAddr> parseWebAddrs(String result){
		List<WebAddr> list = new ArrayList<WebAddr>();
		try{
			JSONObject object = WordJsonParser.parseJsonObject(result);
			// A missing key or bad entry throws into the catch, which returns the addresses parsed
			// before it and skips both saves. A null object skips the loop but still saves.
			if(object != null) {
				JSONArray array = object.getJSONArray("datas");
				for(int i=0; i<array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					Long id = jsonObject.getLong("id");
					WebAddr addr = new WebAddr();
					addr.setId(id);
					addr.setTime(0L);
					addr.setTitle(jsonObject.getString("title"));
					addr.setUrl(jsonObject.getString("website"));
					addr.setLogo(jsonObject.getString("logo"));
					String host = addr.host();
					// Only hosts that start with "http" are recorded, and a later entry with the
					// same host overwrites the earlier logo.
					if(host != null && host.startsWith("http")){
						hostLogoMap.put(host, addr.getLogo());
					}
					list.add(addr);
				}
			}
			// save map
			savePref("cache_webaddr_hostlogo", GsonProvider.getInstance().getGson().toJson(hostLogoMap));
			savePref("cache_recommend_webaddr", result);
		}catch(Exception e){
		}
		return list;
	}
	
	/**
	 * 查询推荐网址
	 */
	public void queryRecommentWebAddrs(ResultCallback resultCallback){
		String url = "http://server.example/recommend.s?type=website";
		ResultConverter converter = new WebAddrConverter(this);
		handle(url, new Object(), resultCallback, converter);
	}
}
