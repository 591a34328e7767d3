/*
 * Toasts the outcome of a QQ share on top of ShareCallback: success after a non-empty response,
 * failure after an error, nothing on cancel.
 */
package com.youdao.news;

import com.tencent.tauth.UiError;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

class QqShareCallback2 extends NewsAdapter.ShareCallback {
	final QqShareClickListener2 owner;

	QqShareCallback2(QqShareClickListener2 owner, NewsAdapter adapter) {
		adapter.super();
		this.owner = owner;
	}
	@Override
	protected void onSuccess(JSONObject obj) {
		super.onSuccess(obj);
		ToastUtil.show(owner.adapter.context, "分享成功");
	}

	@Override
	public void onError(UiError error) {
		super.onError(error);
		ToastUtil.show(owner.adapter.context, "分享失败");
	}
}
