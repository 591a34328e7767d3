/*
 * Gson holder that wraps one Book in the exposed field datas.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

public class BookData {
	@Expose
	private Book datas;

	public Book getDatas() {
		return datas;
	}

	public void setDatas(Book datas) {
		this.datas = datas;
	}
	
}
