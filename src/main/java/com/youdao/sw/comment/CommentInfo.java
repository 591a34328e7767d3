package com.youdao.sw.comment;

import com.google.gson.annotations.Expose;

/**
 * Holds three nullable Integer counts for a comment target, each marked Expose for Gson; boxed
 * types let a field absent from the JSON stay null.
 */
public class CommentInfo {
	
	@Expose
	private Integer commCount;//评论个数
	
	@Expose
	private Integer readDay;
	
	@Expose
	private Integer readCount;
	
	public Integer getCommCount() {
		return commCount;
	}
	public void setCommCount(Integer commCount) {
		this.commCount = commCount;
	}
	public Integer getReadDay() {
		return readDay;
	}
	public void setReadDay(Integer readDay) {
		this.readDay = readDay;
	}
	public Integer getReadCount() {
		return readCount;
	}
	public void setReadCount(Integer readCount) {
		this.readCount = readCount;
	}

}
