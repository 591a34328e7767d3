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
		// Has no try block, so malformed JSON throws to the caller; empty input gives null.
		NewsList newsList = GsonProvider.getInstance().getGson().fromJson(result, NewsList.class);
		return newsList;
	}

}
