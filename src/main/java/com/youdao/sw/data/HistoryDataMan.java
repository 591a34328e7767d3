/*
 * Keeps search-keyword histories as JSON string lists in preferences through one shared
 * HistoryDataMan instance. Each add reads the stored list, moves the key to the end, trims the
 * list to ten and writes it back. The query-history getters return the list reversed, so the
 * newest keyword comes first, while the hot-keyword list is saved and read in the order given.
 */
package com.youdao.sw.data;

import com.youdao.sw.translate.GsonProvider;

import java.util.ArrayList;
import java.util.List;

public class HistoryDataMan extends SuperDataMan {

	private static HistoryDataMan historyDataMan = null; 
	
	private HistoryDataMan(){
		super();
	}
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized HistoryDataMan getHistoryDataMan()
	{
		if (historyDataMan == null) {
			historyDataMan = new HistoryDataMan();
		}
		return historyDataMan;
	}
	
	public void saveHistoryHotkeywords(List<String> keywords) {
		String alltoStr = GsonProvider.getInstance().getGson().toJson(keywords);
		this.savePref("config_history_hotkeywords", alltoStr);
		return ;
	}
	
	public List<String> getHistoryHotkeywords(){
		String alltoStr = this
				.getPref("config_history_hotkeywords", "[]");
		return GsonProvider.getInstance().getGson()
				.fromJson(alltoStr, List.class);
	}
	
	public List<String> getHistoryQueryKeywords(){
		String alltoStr = this
				.getPref("config_querykeywords", "[]");
		List<String> his = GsonProvider.getInstance().getGson()
				.fromJson(alltoStr, List.class);
		List<String> rev = new ArrayList<String>();
		// Stored oldest first; copying from the end gives newest first, e.g. stored [a,b,c]
		// returns [c,b,a].
		for(int i=his.size()-1;i>=0; i-- ){
			rev.add( his.get(i));
		}
		return rev;
	}
	
	public List<String> getHistoryBookQueryKeywords(){
		String alltoStr = this
				.getPref("config_querybookkeywords", "[]");
		List<String> his = GsonProvider.getInstance().getGson()
				.fromJson(alltoStr, List.class);
		List<String> rev = new ArrayList<String>();
		for(int i=his.size()-1;i>=0; i-- ){
			rev.add( his.get(i));
		}
		return rev;
	}
	
	public void addHistoryBookQueryKeyword(String key){
		String alltoStr = this
				.getPref("config_querybookkeywords", "[]");
		List<String> his = GsonProvider.getInstance().getGson()
				.fromJson(alltoStr, List.class);
		// Removing before appending moves a repeated key to the newest slot instead of duplicating
		// it: [a,b,c] plus b becomes [a,c,b].
		his.remove(key);
		his.add(key);
		// Once the list passes ten entries, the oldest entry at index 0 is dropped.
		if(his.size() > 10){
			his.remove(0);
		}
		alltoStr = GsonProvider.getInstance().getGson().toJson(his);
		this.savePref("config_querybookkeywords", alltoStr);
	}
	
	public void clearHistoryBookQueryKeyword(){
		this.savePref("config_querybookkeywords", "[]");
	}
	
	public void addHistoryQueryKeyword(String key){
		String alltoStr = this
				.getPref("config_querykeywords", "[]");
		List<String> his = GsonProvider.getInstance().getGson()
				.fromJson(alltoStr, List.class);
		// Same move-to-end and ten-entry limit as the book keyword history, under a separate
		// preference key.
		his.remove(key);
		his.add(key);
		if(his.size() > 10){
			his.remove(0);
		}
		alltoStr = GsonProvider.getInstance().getGson().toJson(his);
		this.savePref("config_querykeywords", alltoStr);
	}
	
	public void clearHistoryQueryKeyword(){
		this.savePref("config_querykeywords", "[]");
	}
	
}
