/*
 * Reading position saved for a Book: the page, the last position and the scroll offset, all marked
 * @Expose for Gson.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

public class LocalBookInfo{
	
	@Expose	
	private int page;
	@Expose
	private Book book;
	@Expose
	private int lastPos;
	@Expose
	private double offset;
	
	public LocalBookInfo(Book b){
		// A new record starts on page 1.
		page = 1;
		book = b;
	}
	
	public boolean matches(Long id){
		// False when no book is set; otherwise the book's id is compared with id using equals.
		if (book != null && book.getId().equals(id)) {
			return true;
		} else {
			return false;
		}		
	}
	
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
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
	public double getOffset() {
		return offset;
	}

	public void setOffset(double offset) {
		this.offset = offset;
	}

}
