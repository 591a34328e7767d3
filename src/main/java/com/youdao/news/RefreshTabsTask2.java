package com.youdao.news;

/**
 * Runnable that refreshes whichever of the home tab, favorites and history screens currently have
 * live instances.
 */
class RefreshTabsTask2 implements Runnable {
    final LocalNewsBrowserActivity activity;

    RefreshTabsTask2(LocalNewsBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each screen is touched only if its static instance exists, so screens never opened are
        // skipped without error.
        if (Tabhome.getInstance() != null) {
            // launchTime is set before the restart, so the restarted activity sees the new
            // timestamp.
            Tabhome.launchTime = System.currentTimeMillis();
            Tabhome.getInstance().restartActivity();
        }

        if (FavoriteActivity.getInstance() != null) {
            FavoriteActivity.getInstance().refresh();
        }

        if (HistoryNewsActivity.getInstance() != null) {
            HistoryNewsActivity.getInstance().refresh();
        }

    }
}
