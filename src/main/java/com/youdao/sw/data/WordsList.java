/*
 * Gson model that holds WordBook entries in a field named datas, which starts as an empty list
 * rather than null.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class WordsList{
	@Expose
	private List<WordBook> datas = new ArrayList<WordBook>();

	public List<WordBook> getDatas() {
		return datas;
	}

	public void setDatas(List<WordBook> datas) {
		this.datas = datas;
	}
}
