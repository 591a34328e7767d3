/*
 * Holds the server's topic items in a Gson-exposed list that starts empty rather than null.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class TopicsList {
	@Expose
    private List<TopicItem> datas = new ArrayList<TopicItem>();
	
	public List<TopicItem> getDatas() {
		return datas;
	}
	public void setDatas(List<TopicItem> datas) {
		this.datas = datas;
	}
	
}
