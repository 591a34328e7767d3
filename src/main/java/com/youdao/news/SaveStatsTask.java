/*
 * Persists a stats map from ProfileFragment.renderStats through UserDataMan, then has the fragment
 * reload and redraw from the saved values.
 */
package com.youdao.news;

import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.AsyncLoader;

import java.util.Map;

import org.json.JSONObject;

class SaveStatsTask implements AsyncLoader.AsyncLoadCallback {
	final ProfileFragment fragment;
	private final Map stat;
	private final int readCount;
	private final int readDay;


	SaveStatsTask(ProfileFragment outer, Map map, int count, int day) {
		super();

		fragment = outer;
		stat = map;
		readCount = count;
		readDay = day;
	}


	@Override
	public void onFinished(Object ret) {
		fragment.loadStats();
	}


	@Override
	public Object saveStats() {
		JSONObject readStaticsJsonObject = (JSONObject) stat
				.get("recentStat");

		UserDataMan.getUserDataMan().saveReadCount(readCount);
		UserDataMan.getUserDataMan().saveReadDay(readDay);
		UserDataMan.getUserDataMan().saveReadStatic(
				readStaticsJsonObject.toString());
		return "ok";
	}
}
