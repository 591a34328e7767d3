/*
 * Ends the reader's loading view however a book load finishes, because both success and failure
 * dismiss it.
 */
package com.youdao.news;

class BookLoadingListener implements BookBrowserActivity.LoadCallback {
    final BookBrowserActivity activity;

    BookLoadingListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.dismissLoadingView();
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingView();
    }
}
