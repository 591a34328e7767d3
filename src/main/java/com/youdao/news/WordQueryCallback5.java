/*
 * Receives the reader's word lookup result. A found entry is cached and shown, a missing one hides
 * the translation bar and icon, and a failure shows a retry message on the wait label.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.data.SpeakDataMan;
import com.youdao.sw.data.WordQuery;

import java.util.Map;

class WordQueryCallback5 implements ResultCallback {
	final ReaderBrowserActivity activity;
	
	WordQueryCallback5(ReaderBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFail(Object data, String msg) {
		activity.waitLabel.setText("查询失败,请重试!");
	}

	@Override
	public void onComplete(Object data, Object o) {
		// The result must be a map whose wordResult entry holds a WordQuery; any other type makes
		// the casts throw.
		@SuppressWarnings("unchecked")
		Map<String, Object> datas = (Map<String, Object>)o;
		WordQuery wordResult = (WordQuery)datas.get("wordResult");
		if(wordResult != null) {
			SpeakDataMan.getSpeakDataMan().putCacheQuery(wordResult);
			activity.showWordResult(wordResult);
		} else {
			activity.wordTranslateBar.setVisibility(View.GONE);
			activity.queryUpIcon.setVisibility(View.GONE);
		}
		
		// The wait label is hidden after every completed query; onFail only changes its text.
		activity.waitLabel.setVisibility(View.GONE);
	}
}
