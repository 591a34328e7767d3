/*
 * Shows the avatar upload failure toast when run through the main thread's handler.
 */
package com.youdao.news;

import com.youdao.sw.util.ToastUtil;

class UploadFailedRunnable implements Runnable {
	final UploadHeadImageRunnable uploader;

	UploadFailedRunnable(UploadHeadImageRunnable uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		ToastUtil.show("头像上传失败");
	}
}
