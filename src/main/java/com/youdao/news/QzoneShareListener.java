/*
 * Result listener for QzoneShareClickListener that shows success and failure toasts on top of
 * ShareListener. The toasts use the popup's context, reached through host.host.
 */
package com.youdao.news;

import com.tencent.tauth.UiError;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

class QzoneShareListener extends SharePopup.ShareListener {
    final QzoneShareClickListener host;
    QzoneShareListener(QzoneShareClickListener host, SharePopup host2) {
        // The popup supplies the enclosing instance that the inner ShareListener class needs.
        host2.super();
        this.host = host;
    }
    @Override
    protected void onSuccess(JSONObject jsonResponse) {
        super.onSuccess(jsonResponse);
        ToastUtil.show(host.host.context, "分享成功");
    }

    public void onError(UiError e) {
        super.onError(e);
        ToastUtil.show(host.host.context, "分享失败");
    }
}
