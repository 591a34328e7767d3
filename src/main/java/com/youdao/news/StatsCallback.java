/*
 * Receives the result of UserDataMan.getUserProfileByStats and passes it to
 * ProfileFragment.renderStats.
 */
package com.youdao.news;

import android.util.Log;

import com.youdao.sw.login2.ResultCallback;

import java.util.Map;

class StatsCallback implements ResultCallback {
	final ProfileFragment fragment;


	StatsCallback(ProfileFragment outer) {
		super();
		this.fragment = outer;
	}


	@Override
	public void onFail(Object requestTag, String errMsg) {
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(Object requestTag, Object response) {
		// A response that is not a Map, or a map without the expected keys, throws inside this
		// block and is logged under "settings" instead of crashing.
		try {
			Map<String, Object> stat = (Map<String, Object>) response;
			fragment.renderStats(stat);
		} catch (Exception e) {
			Log.w("settings", e);
		}
	}
}
