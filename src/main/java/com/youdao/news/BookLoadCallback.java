/*
 * Turns the result of a book load request into opening the reader. On failure it shows a toast and
 * reports onFailure to the caller's LoadCallback.
 */
package com.youdao.news;

import android.app.Activity;

import com.youdao.sw.data.BookData;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class BookLoadCallback implements ResultCallback {
    private final BookBrowserActivity.LoadCallback callback;
    private final Activity activity;

    BookLoadCallback(BookBrowserActivity.LoadCallback mCallback, Activity activity) {
        this.callback = mCallback;
        this.activity = activity;

    }

    @Override
    public void onFail(Object tag, String error) {
        ToastUtil.show("加载文章失败");
        callback.onFailure();
    }

    @Override
    public void onComplete(Object tag, Object result) {
        BookData data = (BookData) result;
        // A null result or a null payload still counts as success, so the caller's loading state
        // ends even though no book is opened.
        if (data == null || data.getDatas() == null) {
            callback.onSuccess();
            return;
        }
        // The book is cached before the reader opens, and the same callback is passed on to open.
        BookDataMan.getBookDataMan().putCacheBook(data.getDatas());
        BookBrowserActivity.open(data.getDatas(), activity, callback);
    }
}
