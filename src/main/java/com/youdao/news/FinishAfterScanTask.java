/*
 * Runnable that opens the default home tab and then finishes the MainActivity it was given.
 */
package com.youdao.news;

class FinishAfterScanTask implements Runnable {
    final MainActivity activity;

    FinishAfterScanTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IntentNavigator.openTabhomeDefault(this.activity);
        this.activity.finish();
    }
}
