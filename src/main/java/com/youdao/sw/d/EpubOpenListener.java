/*
 * Receives the result of opening a downloaded epub and posts a FavoriteResultRunnable to the
 * stored Handler, so saving and toasting happen on that handler's thread rather than the caller's.
 */
package com.youdao.sw.d;

import android.os.Handler;

import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.OpenBookListener;
import com.youdao.sw.data.OpenBookResult;

class EpubOpenListener implements OpenBookListener {

	final EpubOpenRunnable runnable;
	private final Handler handler;

	EpubOpenListener(EpubOpenRunnable favoriteDialogRunnable, Handler handler) {
		runnable = favoriteDialogRunnable;
		this.handler = handler;
	}

	@Override
	public void open(OpenBookResult result, LocalBook localBook) {
		handler.post(new FavoriteResultRunnable(this, result, localBook));
	}

}
