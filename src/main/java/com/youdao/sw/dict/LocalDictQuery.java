/*
 * Looks up a word in the local dictionary and turns the best match into a WordQuery. findEntry
 * prefers an exact-case match and otherwise falls back to a case-insensitive one. toWordQuery
 * joins that entry's translations and formats its UK and US phonetics.
 */
package com.youdao.sw.dict;

import android.text.TextUtils;

import com.youdao.dict.common.model.YDLocalDictEntity;
import com.youdao.dict.queryserver.local.LocalDictParser;
import com.youdao.dict.queryserver.local.SYDDictResult;
import com.youdao.news.SwApplication;
import com.youdao.sw.data.WordQuery;

import java.util.ArrayList;
import java.util.List;

public class LocalDictQuery {
	
	// 查询本地词典，组装释义和音标
	public static WordQuery toWordQuery(String currentDic) {

		YDLocalDictEntity dictEntity = findEntry(currentDic);

		// An entry with no translations yields null. Otherwise each translation is followed by a
		// semicolon and a newline, so two translations become two lines, each ending in a
		// semicolon.
		if (dictEntity != null && dictEntity.translations != null) {
			WordQuery wordQueryReult = new WordQuery();
			List<String> translations = dictEntity.translations;
			StringBuilder sb = new StringBuilder("");

			for (int i = 0; i < translations.size(); i++) {
				sb.append(translations.get(i)).append(";\n");
			}

			String phoneticUS = dictEntity.phoneticUS;
			String phoneticUK = dictEntity.phoneticUK;

			if (!TextUtils.isEmpty(phoneticUK)) {
				wordQueryReult.setSpellUK("英/" + phoneticUK + "/"); // English
			}
			if (!TextUtils.isEmpty(phoneticUS)) {
				wordQueryReult.setSpell("美/" + phoneticUS + "/");// US
			}

			wordQueryReult.setWord(currentDic);
			wordQueryReult.setMean(sb.toString());
			return wordQueryReult;

		} else {
			return null;
		}
	}

	/**
	 * 查找词册条目
	 */
	public static YDLocalDictEntity findEntry(String word) {
		YDLocalDictEntity entity = null;
		// A null or empty word skips the lookup and returns null.
		if (!TextUtils.isEmpty(word)) {
			ArrayList<SYDDictResult> resultList = LocalDictParser.lookUpDict(
					word, SwApplication.defaultCount);
			if (resultList != null) {
				for (SYDDictResult result : resultList) {
					// An exact match returns at once. A case-insensitive match is only remembered,
					// so a later one overwrites an earlier one and the last wins when no exact
					// match appears.
					if (word.equals(result.getStrWord())) {
						return YDLocalDictEntity.parseFromRaw(result);
					}

					if (word.toLowerCase().equals(
							result.getStrWord().toLowerCase())) {
						entity = YDLocalDictEntity.parseFromRaw(result);
					}
				}
			}
		}

		return entity;
	}

}
