/*
 * When the user confirms the favorite dialog, starts a new thread running EpubOpenRunnable,
 * carrying the handler so the result returns to the dialog's thread.
 */
package com.youdao.sw.d;

import android.os.Handler;

import com.youdao.sw.view.TitleSubtitleDialog;

class FavoriteDialogListener implements TitleSubtitleDialog.DialogActionListener {

	final AppDownloader.DownloadHandler downloadHandler;
	private final Handler handler;

	FavoriteDialogListener(AppDownloader.DownloadHandler downloadHandler, Handler handler) {
		this.downloadHandler = downloadHandler;
		this.handler = handler;
	}

	@Override
	public void onAction() {

		new Thread(new EpubOpenRunnable(this, handler)).start();

	}

}
