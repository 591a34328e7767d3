/*
 * Handles the reply to a fresh search in QueryCategoryBookActivity: the old books are replaced by
 * the returned page, or, when nothing comes back, the list is emptied, a no-result toast shown and
 * pull-to-load switched off.
 */
package com.youdao.news;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.BooksList;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

import java.util.List;

class CategoryBookSearchCallback implements ResultCallback {
    final QueryCategoryBookActivity activity;

    CategoryBookSearchCallback(QueryCategoryBookActivity queryBookActivity) {
        this.activity = queryBookActivity;
    }

    @Override
    public void onFail(Object requestData, String result) {
        ToastUtil.show("搜索无结果");
        // A failed search keeps the old rows but disables paging.
        activity.listView.setPullLoadEnable(false);
    }

    @Override
    public void onComplete(Object requestData, final Object data) {
        final BooksList list = (BooksList) data;
        final List<Book> newBooks = list.getDatas();

        // Clearing first means an empty reply shows an empty list rather than stale results.
        activity.resultAdapter.clear();

        if (null == newBooks || newBooks.size() == 0) {
            ToastUtil.show("搜索无结果");
            activity.listView.setPullLoadEnable(false);
            // clear does not notify, so this refresh is what removes the old rows from the screen.
            activity.resultAdapter.notifyDataSetChanged();
        }
        else {
            activity.resultAdapter.appendBooks(newBooks);
        }
    }
}
