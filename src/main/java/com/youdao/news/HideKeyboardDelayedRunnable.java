/*
 * Hides the soft keyboard for the search box of the activity a SearchTextWatcher belongs to, once
 * that watcher posts it.
 */
package com.youdao.news;

class HideKeyboardDelayedRunnable implements Runnable {
    final SearchTextWatcher watcher;

    HideKeyboardDelayedRunnable(SearchTextWatcher searchTextWatcher) {
        this.watcher = searchTextWatcher;
    }

    @Override
    public void run() {
        watcher.activity.inputMethodManager.hideSoftInputFromWindow(watcher.activity.queryText.getWindowToken(), 0);
    }
}
