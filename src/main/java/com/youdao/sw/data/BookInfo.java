/*
 * Gson-serialized reading state for one book: page defaults to 1, lastPos holds the chapter id and
 * offset the position within that chapter, as set by markBookPosition, plus the Book itself. The
 * no-argument constructor leaves book null, which getBookInfo treats as no stored info.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

public class BookInfo {
	@Expose
	private int page = 1;
	
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public BookInfo(){}
	
	public BookInfo(Book book){
		this.book = book;
	}
	
	@Expose
	private int lastPos;
	
	@Expose
	private double offset;
	
	public int getLastPos() {
		return lastPos;
	}

	public void setLastPos(int lastPos) {
		this.lastPos = lastPos;
	}

	public Book getBook() {
		return book;
	}

	public void setBook(Book book) {
		this.book = book;
	}

	@Expose
	private Book book;

	public double getOffset() {
		return offset;
	}

	public void setOffset(double offset) {
		this.offset = offset;
	}
}
