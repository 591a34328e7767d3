/*
 * Posted after a day/night switch: it restarts the home activity, stamping its launch time first,
 * and recreates the book detail screen, each only if an instance is live.
 */
package com.youdao.news;

class DayNightResetRunnable implements Runnable {

	final DayNightToggleListener toggleListener;

	DayNightResetRunnable(DayNightToggleListener toggleListener) {
		this.toggleListener = toggleListener;
	}

	public void run() {
		if (Tabhome.getInstance() != null) {
			Tabhome.launchTime = System.currentTimeMillis();
			Tabhome.getInstance().restartActivity();
		}
		if (BookDetailActivity.getInstance() != null) {
			BookDetailActivity.getInstance().recreateActivity();
		}
	}
}
