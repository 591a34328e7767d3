/*
 * Holds a book, its current chapter and a map of content keyed by integer; loadChapter switches
 * the current chapter by index into the book's chapter list.
 */
package com.youdao.news;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.BookChapter;

import java.util.HashMap;
import java.util.Map;

public class BookReader {
	private Map<Integer, String> contentMap = new HashMap<Integer, String>();
	
	private Book book;
	private BookChapter chapter;

	public BookReader(Book book, BookChapter chapter) {
		this.book = book;
		this.chapter = chapter;
	}

	public void loadChapter(int position) {
      // Throws IndexOutOfBoundsException when position is outside 0 to getChapterCount() - 1.
      chapter = book.getChapters().get(position);
	}

	public int getChapterCount() {
		return this.book.getChapters().size();
	}
	
	public Map<Integer, String> getContentMap() {
		return contentMap;
	}

	public void setContentMap(Map<Integer, String> contentMap) {
		this.contentMap = contentMap;
	}

	public Book getBook() {
		return book;
	}

	public void setBook(Book book) {
		this.book = book;
	}

	public BookChapter getChapter() {
		return chapter;
	}

	public void setChapter(BookChapter chapter) {
		this.chapter = chapter;
	}
	
	public String getChapterContent(int index) {
      // Content comes from the current chapter, as last set by the constructor, loadChapter or
      // setChapter.
      return chapter.getContent();
	}
}
