/*
 * Gson holder that wraps one BookChapter in the exposed field datas, with plain accessors.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

public class BookChapterData {

	@Expose
	private BookChapter datas;
	
	public BookChapter getDatas() {
		return datas;
	}

	public void setDatas(BookChapter datas) {
		this.datas = datas;
	}
}
