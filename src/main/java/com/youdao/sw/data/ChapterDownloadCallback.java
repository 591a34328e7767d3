/*
 * Handles one downloaded chapter: it stores the chapter text on the BookChapter and in the
 * BookDataMan chapter cache, and lowers the static counter shared by all chapter callbacks, so the
 * book is recorded as downloaded once that counter runs out.
 */
package com.youdao.sw.data;

import android.text.TextUtils;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class ChapterDownloadCallback implements ResultCallback {
    @Override
    public void onFail(Object data, String msg) {
    }

    @Override
    public void onComplete(Object data, Object obj) {
        BookChapterData model = (BookChapterData) obj;
        // A null result or payload returns before the decrement, so that chapter never lowers the
        // counter.
        if (model == null || model.getDatas() == null) {
            return;
        }

        // The decrement happens before the content check, so a chapter with empty content still
        // counts as finished.
        BookDownloadDataMan.downloadCount--;

        String content = model.getDatas().getContent();
        if (!TextUtils.isEmpty(content)) {
            chapter.setContent(content);
            // The cached value is read back from the chapter after setContent, so the cache holds
            // whatever the chapter stores.
            String tmpContent = chapter.getContent();
            BookDataMan.getBookDataMan().putCacheChapterContent(book.getId(), chapter.getChapter(), tmpContent);

            // For example, a counter at 1 drops to 0 here and the book is recorded, but only if
            // this last chapter had content.
            if (BookDownloadDataMan.downloadCount <= 0) {
                bookDownloadDataMan.addDownloadedBook(String.valueOf(book.getId()), book);
            }
        } else {
            ToastUtil.show("读取文章数据失败");
        }
    }


    private final BookChapter chapter;
    private final Book book;
    final BookDownloadDataMan bookDownloadDataMan;

    ChapterDownloadCallback(BookDownloadDataMan downloadDataMan, BookChapter bookChapter, Book targetBook) {
        bookDownloadDataMan = downloadDataMan;
        chapter = bookChapter;
        book = targetBook;
    }
}
