/*
 * On click, deletes every stored history entry through the shared data store, shows a short toast,
 * then asks the history screen to refresh.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.util.ToastUtil;

class ClearHistoryClickListener implements View.OnClickListener {
	final HistoryNewsActivity activity;

	ClearHistoryClickListener(final HistoryNewsActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		AppDataStore.getInstance().deleteAllHistory();
		ToastUtil.show("已清空");
		// Refresh runs only after the delete, so the reloaded list can no longer contain the
		// removed entries.
		this.activity.refresh();
	}
}
