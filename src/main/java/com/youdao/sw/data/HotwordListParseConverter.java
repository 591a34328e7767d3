/*
 * Parses the response with the shared Gson instance into a HotwordList. A JSON syntax error is
 * caught and gives null, and so does an empty string.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class HotwordListParseConverter implements ResultConverter {
	final NewsDataMan dataMan;

	HotwordListParseConverter(NewsDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public Object convert(String result) {
		HotwordList hotwordList = null;
		try{
			hotwordList = GsonProvider.getInstance().getGson().fromJson(result, HotwordList.class);
		}catch(JsonSyntaxException e){
		}
		return hotwordList;
	}

}
