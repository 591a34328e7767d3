/*
 * Builds a translation request body: each news title is stored under its id as
 * {"tag":"span","src":title}, and toInputString turns the whole map into JSON with Gson, e.g.
 * {"7":{"tag":"span","src":"Hello"}}.
 */
package com.youdao.sw.data;

import com.youdao.sw.translate.GsonProvider;

import java.util.HashMap;
import java.util.Map;

public class FanyiInput {
	
	private Map<String, HashMap<String, String>> inputMap = new HashMap<String, HashMap<String,String>>();
	private Map<Long,News> newsMap;
	
	public FanyiInput(Map<Long,News> newsMap){
		this.newsMap = newsMap;
		
		for(Map.Entry<Long,News> e : newsMap.entrySet()){
			addTag(e.getValue().getTitle(),String.valueOf(e.getKey()));
		}
		
	}
	
	/**
	 * An id that is already present is overwritten.
	 */
	public void addTag(String content,String id){
		HashMap<String,String> tagObj = new HashMap<String,String>();
		tagObj.put("tag", "span");
		tagObj.put("src", content);
		this.inputMap.put(id, tagObj);
	}	
	
	public String toInputString(){
		return GsonProvider.getInstance().getGson().toJson(inputMap);
	}
}
