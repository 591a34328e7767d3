/*
 * Share button handler that first checks for a QQ client. If one is available, it closes the popup
 * and sends the popup's title, logo URL and target URL through the Tencent SDK's shareToQQ, with
 * cflag 1. Otherwise it only shows a toast.
 */
package com.youdao.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ToastUtil;

class QqShareClickListener3 implements View.OnClickListener {
    final SharePopup host;
    QqShareClickListener3(SharePopup host) {
        this.host = host;
    }
    public void onClick(View v) {
        if (LoginDataMan.isQQClientAvailable(host.context.getApplicationContext())) {
            host.popup.dismiss();
            // A new Tencent instance is created on each click and stored back on the popup,
            // replacing the one made in initShare.
            host.tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                    host.context.getApplicationContext());

            Bundle params = new Bundle();
            try {
                params.putString("imageUrl", host.logoUrl);
            } catch (Exception e) {
            }
            params.putInt("cflag", 1);
            params.putString("title", host.title);
            params.putString("targetUrl", host.targetUrl);
            // host.context must be an Activity, since the cast throws ClassCastException for any
            // other Context; the share result goes to a QqShareListener.
            host.tencent.shareToQQ((Activity) host.context, params, new QqShareListener(this, host));
        } else {
            ToastUtil.show("请安装QQ客户端后再进行分享");
        }
    }
}
