/*
 * Reads the reply into a NewsList through the shared Gson instance. It returns null when the text
 * is malformed JSON and also when it is empty.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class NewsListJsonConverter implements ResultConverter {
	final NewsDataMan dataMan;

	NewsListJsonConverter(NewsDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public Object convert(String result) {
		NewsList list = null;
		try{
			list = GsonProvider.getInstance().getGson().fromJson(result, NewsList.class);
		}catch(JsonSyntaxException e){
		}
		return list;
	}

}
