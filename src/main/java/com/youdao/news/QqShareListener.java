package com.youdao.news;

import com.tencent.tauth.UiError;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

/**
 * Result listener for QqShareClickListener3 that adds a success toast and a failure toast on top
 * of ShareListener's behaviour; a cancel runs only the inherited onFinish.
 */
class QqShareListener extends SharePopup.ShareListener {
    final QqShareClickListener3 host;
    QqShareListener(QqShareClickListener3 host, SharePopup host2) {
        // ShareListener is an inner class of SharePopup, so the popup is passed in as the
        // enclosing instance it needs.
        host2.super();
        this.host = host;
    }
    protected void onSuccess(JSONObject jsonResponse) {
        super.onSuccess(jsonResponse);
        ToastUtil.show("分享成功");
    }
    public void onError(UiError e) {
        super.onError(e);
        ToastUtil.show("分享失败");
    }
}
