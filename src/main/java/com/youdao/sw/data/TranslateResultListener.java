/*
 * Applies a translation result to every News value in the shared result map, then has the adapter
 * redraw. Failures are ignored, and the FanyiInput key is unused.
 */
package com.youdao.sw.data;

import android.widget.ArrayAdapter;

import java.util.Iterator;
import java.util.Map;

class TranslateResultListener implements FanyiListener{

	final TranslateDataMan translateDataMan;

	private final Map resultMap;
	
	private final ArrayAdapter adapter;
	

	TranslateResultListener(TranslateDataMan translateDataMan, Map resultMap,
			ArrayAdapter adapter) {
		this.translateDataMan = translateDataMan;
		this.resultMap = resultMap;
		this.adapter = adapter;
	}

	@Override
	public void onFail(String key, String errorMsg) {
	}

	@Override
	public void onComplete(FanyiInput key, FanyiResult data) {
		Iterator iter = resultMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			// Every map value must be a News, or the cast throws partway through the loop.
			News news = (News) entry.getValue();
			// The result of fanyi for the title and id becomes the annotated title.
			String score = data.fanyi(news.getTitle(), news.getId());
			news.setAnotationTitle(score);
		}
		// Called once after all entries are updated, so the list redraws a single time.
		adapter.notifyDataSetChanged();
	}

	
}
