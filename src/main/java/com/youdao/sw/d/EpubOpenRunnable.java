/*
 * Runs on the worker thread started by FavoriteDialogListener, asking EPubBookMgr to open the epub
 * at the task's local path and routing the result through EpubOpenListener.
 */
package com.youdao.sw.d;

import android.os.Handler;

import com.youdao.sw.data.EPubBookMgr;

class EpubOpenRunnable implements Runnable {
	
	final FavoriteDialogListener listener;
	private final Handler handler;

	EpubOpenRunnable(FavoriteDialogListener favoriteDialogListener, Handler handler) {
		listener = favoriteDialogListener;
		this.handler = handler;
	}

	@Override
	public void run() {
		EPubBookMgr.getDataMan().openNewEpub(listener.downloadHandler.task.getLocalPath(), new EpubOpenListener(this, handler));
	}
	
}
