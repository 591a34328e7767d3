/*
 * Result listener for a QQ Zone share. It reuses the activity's QQ login listener handling and
 * adds a success or failure toast.
 */
package com.youdao.news;

import com.tencent.tauth.UiError;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

class QqZoneShareResultListener extends LocalNewsBrowserActivity.QQLoginListener {
    final QqZoneShareClickListener outer;

    QqZoneShareResultListener(QqZoneShareClickListener outerListener, LocalNewsBrowserActivity activity) {
        // QQLoginListener is an inner class of the activity, so Java requires the enclosing
        // instance to be given explicitly when calling its constructor.
        activity.super();
        outer = outerListener;
    }

    @Override
    protected void handleLoginResult(JSONObject response) {
        // The base handling runs first, then the success toast is shown on the activity held by
        // the outer click listener.
        super.handleLoginResult(response);
        ToastUtil.show(outer.activity, "分享成功");
    }

    @Override
    public void onError(UiError e) {
        super.onError(e);
        ToastUtil.show(outer.activity, "分享失败");
    }
}
