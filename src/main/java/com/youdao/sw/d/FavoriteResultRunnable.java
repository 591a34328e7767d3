/*
 * Runs on the handler's thread after an epub open attempt: code 200 saves the book as a local book
 * and shows a confirmation toast, any other code shows the result's message, or nothing when that
 * message is null.
 */
package com.youdao.sw.d;

import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.data.OpenBookResult;
import com.youdao.sw.util.ToastUtil;

class FavoriteResultRunnable implements Runnable {

	final EpubOpenListener listener;
	private final OpenBookResult result;
	private final LocalBook book;

	FavoriteResultRunnable(EpubOpenListener favoriteDialogRunnable, OpenBookResult result, LocalBook book) {
		this.listener = favoriteDialogRunnable;
		this.result = result;
		this.book = book;
	}

	@Override
	public void run() {
		if (result.getCode() == 200) {
			LocalBookMgr.getLocalBookMgr().saveLocalBook(book);
			ToastUtil.show("已收藏");
		}
		else {
			String msg = result.getMsg();
			if (msg != null) {
				ToastUtil.show(msg);
			}
		}
	}

}
