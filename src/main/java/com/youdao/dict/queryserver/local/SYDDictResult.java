package com.youdao.dict.queryserver.local;

/**
 * One hit of the offline dictionary engine, filled by its native lookUp: the headword and the raw
 * entry. The raw entry holds, in ModelUtils' string format, the UK phonetic, the US phonetic and
 * then the list of translations; YDLocalDictEntity.parseFromRaw reads it.
 */
public class SYDDictResult {
	public String strWord;
	public String strRaw;

	public String getStrWord() {
		return strWord;
	}
}
