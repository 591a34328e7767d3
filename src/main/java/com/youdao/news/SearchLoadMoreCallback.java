/*
 * Appends the next page of search results to QueryBookActivity's list after a load-more request,
 * or ends paging with a no-result toast when the page is empty.
 */
package com.youdao.news;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.BooksList;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

import java.util.List;

class SearchLoadMoreCallback implements ResultCallback {
    final QueryBookActivity activity;

    SearchLoadMoreCallback(QueryBookActivity queryBookActivity) {
        this.activity = queryBookActivity;
    }

    @Override
    public void onFail(Object requestData, String result) {
        // A failed page leaves pull-to-load enabled so the user can pull again.
        ToastUtil.show("搜索无结果");
        activity.listView.stopLoadMore();
    }

    @Override
    public void onComplete(Object requestData, final Object data) {
        final BooksList list = (BooksList) data;
        final List<Book> newBooks = list.getDatas();

        // A null or empty page turns off pull-to-load; books already listed are kept.
        if (null == newBooks || newBooks.size() == 0) {
            ToastUtil.show("搜索无结果");
            activity.listView.setPullLoadEnable(false);
        }
        else {
            activity.resultAdapter.appendBooks(newBooks);
        }
        // Runs for either outcome so the loading footer stops once the reply arrives.
        activity.listView.stopLoadMore();
    }
}
