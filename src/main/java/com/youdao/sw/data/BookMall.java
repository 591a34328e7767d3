/*
 * Serializable Gson model for the book mall, holding a list of BookMallCategory in datas. The
 * constructor sets that list to an empty one, so it is null only after setDatas(null) or when Gson
 * assigns null.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookMall implements Serializable {
	@Expose
	private List<BookMallCategory> datas;

	public List<BookMallCategory> getDatas() {
		return datas;
	}

	public void setDatas(List<BookMallCategory> datas) {
		this.datas = datas;
	}
	
	public BookMall() {
		datas = new ArrayList<BookMallCategory>();
	}
}
