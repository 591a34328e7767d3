/*
 * Restarts the tab home and book detail screens if they currently exist, so they redraw after a
 * day/night change.
 */
package com.youdao.news;

class RefreshTabsTask implements Runnable {
    final DayNightToggleListener3 listener;

    RefreshTabsTask(DayNightToggleListener3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(Tabhome.getInstance() != null) {
            // The launch time is reset just before the restart.
            Tabhome.launchTime = System.currentTimeMillis();
            Tabhome.getInstance().restartActivity();
        }
        if(BookDetailActivity.getInstance() != null){
            BookDetailActivity.getInstance().recreateActivity();
        }
    }
}
