/*
 * Refreshes other live screens. It restarts the home tab host after stamping its launch time, then
 * reloads the favorites and history lists. Each step runs only when that screen's singleton
 * instance exists.
 */
package com.youdao.news;

class RefreshTabsRunnable implements Runnable {
    final DetailNewsActivity activity;

    RefreshTabsRunnable(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Tabhome.getInstance() != null) {
            Tabhome.launchTime = System.currentTimeMillis();
            Tabhome.getInstance().restartActivity();
        }
        if (FavoriteActivity.getInstance() != null) {
            FavoriteActivity.getInstance().refreshList();
        }
        if (HistoryNewsActivity.getInstance() != null) {
            HistoryNewsActivity.getInstance().refreshList();
        }
    }
}
