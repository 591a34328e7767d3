package com.youdao.dict.common.model;

import com.youdao.dict.common.utils.ModelUtils;
import com.youdao.dict.queryserver.local.SYDDictResult;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * An entry of the offline dictionary: phonetics and translations of one headword.
 */
public class YDLocalDictEntity {
	public String phoneticUK;
	public String phoneticUS;
	public List<String> translations;

	/**
	 * Reads the raw entry of an engine hit: UK phonetic, US phonetic, then the translations, each
	 * in ModelUtils' string format. A missing or cut entry leaves the parts not read as null or
	 * empty; an empty phonetic reads as "".
	 */
	public static YDLocalDictEntity parseFromRaw(SYDDictResult result) {
		YDLocalDictEntity entity = new YDLocalDictEntity();
		entity.translations = new ArrayList<String>();
		if (result == null || result.strRaw == null) {
			return entity;
		}
		StringReader reader = new StringReader(result.strRaw);
		entity.phoneticUK = ModelUtils.readStringNoException(reader);
		entity.phoneticUS = ModelUtils.readStringNoException(reader);
		ModelUtils.readStringNoException(reader, entity.translations);
		return entity;
	}
}
