/*
 * Posted by ProfileFragment after a day/night change. If the home tab exists, it resets the tab's
 * launch time and restarts it.
 */
package com.youdao.news;

class HomeRefreshTask implements Runnable {
	final ProfileFragment fragment;


	HomeRefreshTask(ProfileFragment outer) {
		super();

		fragment = outer;
	}


	@Override
	public void run() {
		//刷新主页
		if (Tabhome.getInstance() != null) {
			Tabhome.launchTime = System.currentTimeMillis();
			Tabhome.getInstance().restartActivity();
		}
	}
}
