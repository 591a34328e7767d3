/*
 * Deserializes a response string into a NewsList with the shared Gson instance. It catches every
 * Exception, not only syntax errors, and returns null for them.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class NewsListLenientConverter implements ResultConverter {
	final NewsDataMan dataMan;

	NewsListLenientConverter(NewsDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public Object convert(String result) {
		NewsList list = null;
		try{
			list = GsonProvider.getInstance().getGson().fromJson(result, NewsList.class);
		}catch(Exception e){
		}
		return list;
	}

}
