/*
 * Uploads the chosen avatar file with the given parameters, showing progress first. A returned
 * http URL is stored on the activity, uploadProgress is set to 1 and the upload is finished; any
 * other reply posts a failure toast.
 */
package com.youdao.news;

import android.text.TextUtils;

import com.youdao.sw.util.ImageUploader;

import java.io.File;
import java.util.Map;

class UploadHeadImageRunnable implements Runnable {
	final UserSettingActivity activity;
	private final Map param;
	private final File file;

	UploadHeadImageRunnable(UserSettingActivity activity, Map param,
			File file) {
		this.activity = activity;
		this.param = param;
		this.file = file;
	}

	@Override
	public void run() {
		activity.showProgress("正在上传图片，请稍等");
		try {
			// a successful upload returns the image URL
			String url = ImageUploader.upload(param, file);
			if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
				activity.avatarUrl = url;
				activity.uploadProgress = 1;
				activity.finishUpload();

				activity.onUploadError();
			} else {
				activity.mainHandler.post(new UploadFailedRunnable(this));
				activity.onUploadError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception resets uploadProgress to 0 and shows no toast.
			activity.uploadProgress = 0;

			activity.onUploadError();
		}
	}
}
