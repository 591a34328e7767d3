/*
 * Parses a response string into a HashMap with the shared Gson instance. A malformed body is not
 * caught here, so JsonSyntaxException reaches the caller.
 */
package com.youdao.sw.data;

import java.util.HashMap;
import java.util.Map;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

class MapConverter implements ResultConverter {
	final SuperDataMan dataMan;

	MapConverter(SuperDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public Object convert(String result) {
		return (Map<String,Object>)GsonProvider.getInstance().getGson().fromJson(result, HashMap.class);
	}
}
