package com.youdao.news;

import com.tencent.tauth.UiError;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

/**
 * Adds result toasts on top of the base share handling.
 */
class QqShareCallback extends LocalNewsBrowserActivity.QQLoginListener {
	final QqShareClickListener listener;
	QqShareCallback(QqShareClickListener listener, LocalNewsBrowserActivity activity) {
		// QQLoginListener is an inner class of the activity, so the outer instance must be
		// supplied here.
		activity.super();
		this.listener = listener;
	}

	@Override
	protected void handleLoginResult(JSONObject result) {
		// The base handling runs before the toast.
		super.handleLoginResult(result);
		ToastUtil.show(listener.activity, "分享成功");
	}

	@Override
	public void onError(UiError e) {
		super.onError(e);
		ToastUtil.show(listener.activity, "分享失败");
	}}
