/*
 * Flattens a JSON array of string arrays into one list, keeping their order. For example,
 * [["a","b"],[],["c"]] gives [a, b, c].
 */
package com.youdao.sw.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.util.WordJsonParser;

class StringListConverter implements ResultConverter {
	final NewsDataMan dataMan;

	StringListConverter(NewsDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public Object convert(String result) {
		List<String> list = new ArrayList<String>();
		// If an element is not an array or parsing fails, the catch returns whatever was collected
		// so far, so the result may be partial but is never null.
		try {
			JSONArray array = WordJsonParser.parseJsonArray(result);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONArray sub = array.getJSONArray(i);
					if (sub.length() == 0)
						continue;
					for (int j = 0; j < sub.length(); j++) {
						String value = sub.getString(j);
						list.add(value);
					}
				}
			}
		} catch (JSONException e) {
		}
		return list;
	}

}
