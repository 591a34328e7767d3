/*
 * Extends the activity's Tencent share listener for QQ shares. It keeps the base handling and then
 * shows a success or failure toast on the owning listener's activity.
 */
package com.youdao.news;

import com.tencent.tauth.UiError;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

class QQShareCallback extends DetailNewsActivity.TencentShareListener {
    final ShareQQListener owner;

    QQShareCallback(ShareQQListener owner, DetailNewsActivity activity) {
        // The qualified super call binds the inner superclass to the given activity instance,
        // which Java requires for a non-static inner class.
        activity.super();
        this.owner = owner;
    }

    @Override
    protected void handleResult(JSONObject response) {
        super.handleResult(response);
        ToastUtil.show(owner.activity, "分享成功");
    }

    @Override
    public void onError(UiError arg0) {
        super.onError(arg0);
        ToastUtil.show(owner.activity, "分享失败");
    }
}
