/*
 * Share button handler that first checks for a QQ client. If one is available, it closes the popup
 * and builds a Tencent SDK bundle from the popup's logo URL, summary, title and target URL, with
 * req_type 1. It then calls shareToQQ with a QzoneShareListener. Without the client it only shows
 * a toast.
 */
package com.youdao.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ToastUtil;

class QzoneShareClickListener implements View.OnClickListener {
    final SharePopup host;
    QzoneShareClickListener(SharePopup host) {
        this.host = host;
    }
    public void onClick(View v) {
        if (LoginDataMan.isQQClientAvailable(host.context.getApplicationContext())) {
            host.popup.dismiss();
            // Each click creates a new Tencent instance and stores it on the popup before sharing.
            host.tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                    host.context.getApplicationContext());

            Bundle params = new Bundle();
            try {
                params.putString("imageUrl", host.logoUrl);
            } catch (Exception e) {

            }
            params.putInt("req_type", 1);
            params.putString("summary", host.summary);
            params.putString("title", host.title);
            params.putString("targetUrl", host.targetUrl);
            // host.context must be an Activity, or this cast throws ClassCastException.
            host.tencent.shareToQQ((Activity) host.context, params, new QzoneShareListener(this, host));
        } else {
            ToastUtil.show("请安装QQ客户端后再进行分享");
        }
    }
}
