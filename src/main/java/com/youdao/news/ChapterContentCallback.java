/*
 * Receives a chapter's text from a content request and saves it on the chapter. It caches the text
 * under the book id and chapter number, then loads it into the web view given at construction. The
 * chapter, book and view are fixed per instance, so each request needs its own callback.
 */
package com.youdao.news;

import android.text.TextUtils;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.BookChapter;
import com.youdao.sw.data.BookChapterData;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class ChapterContentCallback implements ResultCallback {
    final BookBrowserActivity activity;
    private final BookChapter chapter;
    private final Book book;
    private final BookWebView webView;

    ChapterContentCallback(BookBrowserActivity activity, BookChapter mChapter, Book mBook, BookWebView mWebView) {
        this.activity = activity;
        this.chapter = mChapter;
        this.book = mBook;
        this.webView = mWebView;
    }

    @Override
    public void onFail(Object tag, String error) {
        // On failure only a toast is shown, and the web view keeps whatever it was displaying.
        ToastUtil.show("加载文章失败");
    }

    @Override
    public void onComplete(Object tag, Object result) {

        BookChapterData cdata = (BookChapterData) result;
        // A null result or null payload does nothing at all, without a toast. Only a present but
        // empty content string shows the read-failure toast.
        if (cdata != null && cdata.getDatas() != null) {
            if (!TextUtils.isEmpty(cdata.getDatas().getContent())) {
                this.chapter.setContent(cdata.getDatas().getContent());
                // The text cached and displayed is read back from the chapter after setContent, so
                // all three hold the same value.
                String mContent = this.chapter.getContent();
                BookDataMan.getBookDataMan().putCacheChapterContent(
                        this.book.getId(), this.chapter.getChapter(), mContent);
                this.webView.loadBookData(mContent);
            } else {
                ToastUtil.show("读取文章数据失败");
            }
        }
    }
}
