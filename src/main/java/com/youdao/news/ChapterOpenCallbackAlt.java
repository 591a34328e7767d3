/*
 * Same chapter-loading flow as ChapterOpenCallback, with two differences. The LoadCallback may be
 * null and is then skipped. After the chapter screen is opened, the activity it was opened from is
 * finished, so the new chapter replaces that screen rather than stacking on top of it.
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

class ChapterOpenCallbackAlt implements ResultCallback {

	private final Activity from;
	private final BookChapter chapter;
	private final Book book;
	private final BookBrowserActivity.LoadCallback callback;

	ChapterOpenCallbackAlt(BookBrowserActivity.LoadCallback loadCallback, BookChapter bookChapter, Book book, Activity activity) {
		this.callback = loadCallback;
		this.chapter = bookChapter;
		this.book = book;
		this.from = activity;
	}

	public void onFail(Object task, String error) {
		ToastUtil.show("加载文章失败");
		if (this.callback != null) {
			this.callback.onFailure();
		}
	}

	public void onComplete(Object task, Object result) {
		BookChapterData data = (BookChapterData) result;
		if (data != null && data.getDatas() != null) {
			if (!TextUtils.isEmpty(data.getDatas().getContent())) {
				// Content goes into the chapter before caching, because the cache call reads it
				// back through getContent.
				this.chapter.setContent(data.getDatas().getContent());
				BookDataMan.getBookDataMan().putCacheChapterContent(this.book.getId(), this.chapter.getChapter(), this.chapter.getContent());
				BookBrowserActivity.openBookChapterActivity(this.book, this.chapter, this.from);
				// Runs after the new activity is started, and only on the non-empty-content path.
				this.from.finish();
			} else {
				ToastUtil.show("读取文章数据失败");
			}
		}
		// Called on every completion, including when nothing was opened.
		if (this.callback != null) {
			this.callback.onSuccess();
		}
	}
}
