/*
 * Records the activity's current news item in history through AppDataStore, and does nothing when
 * no news item is set.
 */
package com.youdao.news;

import com.youdao.sw.database.AppDataStore;

class SaveNewsRunnable implements Runnable {
    final DetailNewsActivity activity;

    SaveNewsRunnable(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.news != null) {
            AppDataStore store = AppDataStore.getInstance();
            store.saveHistoryNews(activity.news);
        }
    }
}
