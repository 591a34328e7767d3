/*
 * Extends the activity's Tencent share listener for Qzone shares. It runs the base handling first
 * and then shows a success or failure toast on the activity.
 */
package com.youdao.news;

import com.tencent.tauth.UiError;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

class QzoneShareCallback extends DetailNewsActivity.TencentShareListener {
    final DetailNewsActivity activity;

    QzoneShareCallback(DetailNewsActivity activity) {
        // The qualified super call ties the inner superclass to this activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject response) {
        super.handleResult(response);
        ToastUtil.show(activity, "分享成功");
    }

    @Override
    public void onError(UiError arg0) {
        super.onError(arg0);
        ToastUtil.show(activity, "分享失败");
    }
}
