/*
 * Result handler for fetching one chapter's text. A non-empty body is stored on the chapter,
 * cached under the book id and chapter number, and the chapter screen is opened from the given
 * activity. Empty content shows a toast and opens nothing.
 */
package com.youdao.news;

import android.app.Activity;
import android.text.TextUtils;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.BookChapter;
import com.youdao.sw.data.BookChapterData;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class ChapterOpenCallback implements ResultCallback {

	private final Activity from;
	private final BookChapter chapter;
	private final Book book;
	private final BookBrowserActivity.LoadCallback callback;

	ChapterOpenCallback(BookBrowserActivity.LoadCallback loadCallback, BookChapter bookChapter, Book book, Activity activity) {
		this.callback = loadCallback;
		this.chapter = bookChapter;
		this.book = book;
		this.from = activity;
	}

	public void onFail(Object task, String error) {
		// The LoadCallback must be non-null here, since both methods call it without a check.
		ToastUtil.show("加载文章失败");
		this.callback.onFailure();
	}

	public void onComplete(Object task, Object result) {
		BookChapterData data = (BookChapterData) result;
		if (data != null && data.getDatas() != null) {
			if (!TextUtils.isEmpty(data.getDatas().getContent())) {
				this.chapter.setContent(data.getDatas().getContent());
				BookDataMan.getBookDataMan().putCacheChapterContent(this.book.getId(), this.chapter.getChapter(), this.chapter.getContent());
				BookBrowserActivity.openBookChapterActivity(this.book, this.chapter, this.from);
			} else {
				ToastUtil.show("读取文章数据失败");
			}
		}
		// Reached on every completion, including null or empty results, so the caller's loading
		// state ends whether or not the chapter opened.
		this.callback.onSuccess();
	}
}
