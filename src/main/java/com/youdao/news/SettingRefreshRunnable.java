/*
 * Restarts the home tab activity when an instance exists, after first recording the current time
 * as its launch time.
 */
package com.youdao.news;

class SettingRefreshRunnable implements Runnable {
	final SettingActivity activity;
	
	SettingRefreshRunnable(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(Tabhome.getInstance() != null) {
			Tabhome.launchTime = System.currentTimeMillis();
			Tabhome.getInstance().restartActivity();
		}
	}
}
