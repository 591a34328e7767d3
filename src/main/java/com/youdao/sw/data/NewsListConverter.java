package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class NewsListConverter implements ResultConverter {
	final NewsDataMan dataMan;

	NewsListConverter(NewsDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public Object convert(String result) {
		// Malformed JSON and empty input give null, which the caller reports as a failure.
		NewsList newsList = null;
		try {
			newsList = GsonProvider.getInstance().getGson().fromJson(result, NewsList.class);
		} catch (Exception e) {
		}
		return newsList;
	}

}
