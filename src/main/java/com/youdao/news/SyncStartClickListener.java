/*
 * Starts a scan on the owning fragment: swaps the empty view and scan button for scanFileLayout,
 * clears both result lists before either task starts, then schedules TimerTickTask every 100 ms
 * and runs CacheClearTask on a new thread.
 */
package com.youdao.news;

import android.view.View;

class SyncStartClickListener implements View.OnClickListener {
	final BaseFragment owner;

	SyncStartClickListener(BaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		owner.emptyLayout.setVisibility(View.GONE);
		owner.adapter.setScanning(true);
		owner.scanButton.setEnabled(false);
		owner.scanButton.setVisibility(View.GONE);
		owner.scanFileLayout.setVisibility(View.VISIBLE);
		owner.localBookPaths.clear();
		owner.scanResults.clear();
		owner.timer.schedule(new TimerTickTask(this), 100, 100);

		new Thread(new CacheClearTask(this)).start();
	}
}
