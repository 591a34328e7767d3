/*
 * Stores fetched chapter text on a BookChapter and then caches it under the book's id and chapter
 * via BookDataMan. Failures are ignored.
 */
package com.youdao.sw.data;

import android.text.TextUtils;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class ChapterContentCallback implements ResultCallback {
	final BookDataMan bookDataMan;

	private final BookChapter chapter;

	private final Book book;

	ChapterContentCallback(BookDataMan bookDataMan, BookChapter chapter,
			Book book) {
		this.bookDataMan = bookDataMan;
		this.chapter = chapter;
		this.book = book;
	}

	@Override
	public void onFail(Object tag, String errorMsg) {

	}

	@Override
	public void onComplete(Object tag, Object data) {
		BookChapterData booksList = (BookChapterData) data;
		// A null response or null payload returns silently: the chapter keeps its old content and
		// nothing is cached.
		if ((booksList != null) && (booksList.getDatas() != null)) {
			// Empty or null content shows a fixed toast and returns before caching, so blank text
			// never enters the cache.
			if (!TextUtils.isEmpty(booksList.getDatas().getContent())) {
				chapter.setContent(booksList.getDatas().getContent());
			} else {
				ToastUtil.show("\u8bfb\u53d6\u6587\u7ae0\u6570\u636e\u5931\u8d25");
		    	return;
			}
		} else {
	    	return;
	    }

		// Reads the content back from the chapter, so the cached value is the one just set.
		String content = chapter.getContent();
		BookDataMan.getBookDataMan().putCacheChapterContent(
				book.getId(), chapter.getChapter(), content);
	}
}
