/*
 * Result callback for the share that VideoQqShareClick starts. Each handler first runs the
 * activity's QqAuthListener code, then shows one fixed toast on success and another on error.
 */
package com.youdao.news;

import com.tencent.tauth.UiError;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

class VideoQqShareCallback extends VideoDetailActivity.QqAuthListener{

	
	final VideoQqShareClick clickListener; 
	
	VideoQqShareCallback(VideoQqShareClick listener,VideoDetailActivity activity) {
		// activity.super() makes this an inner QqAuthListener of that activity instance.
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
