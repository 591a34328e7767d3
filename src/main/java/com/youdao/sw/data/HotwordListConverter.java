/*
 * Deserializes a response string into a HotwordList with the shared Gson instance. Malformed JSON
 * is swallowed and gives null, and so does empty input.
 */
package com.youdao.sw.data;

import com.google.gson.JsonSyntaxException;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class HotwordListConverter implements ResultConverter {
	final NewsDataMan dataMan;

	HotwordListConverter(NewsDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public Object convert(String result) {
		HotwordList list = null;
		try {
			list = GsonProvider.getInstance().getGson().fromJson(result, HotwordList.class);
		} catch (JsonSyntaxException e) {
		}
		return list;
	}

}
