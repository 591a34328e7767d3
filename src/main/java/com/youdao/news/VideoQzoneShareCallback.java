/*
 * Result callback for the share that VideoQzoneShareClick starts. Each handler first runs the base
 * QqAuthListener code, then shows a fixed toast on the listener's activity, one text for success
 * and another for error.
 */
package com.youdao.news;

import com.tencent.tauth.UiError;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

class VideoQzoneShareCallback extends VideoDetailActivity.QqAuthListener {

	final VideoQzoneShareClick clickListener;

	VideoQzoneShareCallback(VideoQzoneShareClick listener, VideoDetailActivity activity) {
		// activity.super() binds this inner QqAuthListener to that activity instance.
		activity.super();
		this.clickListener = listener;
	}

	@Override
	protected void onAuthSuccess(JSONObject arg0) {
		super.onAuthSuccess(arg0);
		ToastUtil.show(clickListener.activity, "分享成功");
	}

	@Override
	public void onError(UiError e) {
		super.onError(e);
		ToastUtil.show(clickListener.activity, "分享失败");
	}

}
