/*
 * Share button handler that first checks for a Weibo client. If one is installed, it closes the
 * popup, decodes the launcher icon and passes the popup's title, summary and target URL with
 * weiboApi to ShareUtil.shareWebpageToWeibo. Without the client, or when the check on weiboApi
 * returns false, it only shows a toast.
 */
package com.youdao.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;

class WeiboShareClickListener3 implements View.OnClickListener {
    final SharePopup host;
    WeiboShareClickListener3(SharePopup host) {
        this.host = host;
    }
    public void onClick(View v) {
        if (LoginDataMan.isWeiboInstalled(host.context.getApplicationContext())) {
            host.popup.dismiss();
            Bitmap bitmap = BitmapFactory.decodeResource(host.context.getResources(), R.drawable.ic_launcher);
            // The share call casts host.context to Activity, so the popup must be built with one.
            if (host.weiboApi.b()) {
                ShareUtil.shareWebpageToWeibo(true, false, false, false, false, false, host.title, host.summary, host.targetUrl, host.weiboApi, (Activity) host.context, bitmap);
            } else {
                ToastUtil.show(host.context, "需要客户端的支持，请确保已安装微博客户端");
            }
        } else {
            ToastUtil.show("请安装微博客户端后再进行分享");
        }
    }
}
