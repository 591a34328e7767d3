/*
 * Share button handler that first checks whether WeChat is available. If so, it closes the popup
 * and passes wxApi, a logo_share thumbnail, the title, the target URL and the summary to
 * ShareUtil.shareWebpageToWeChat. Otherwise it only shows a toast.
 */
package com.youdao.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;

class WeixinSessionClickListener implements View.OnClickListener {
    final SharePopup host;
    WeixinSessionClickListener(SharePopup host) {
        this.host = host;
    }
    public void onClick(View v) {
        if (LoginDataMan.isWeixinAvilible(host.context.getApplicationContext())) {
            host.popup.dismiss();
            Bitmap thumb = BitmapFactory.decodeResource(host.context.getResources(), R.drawable.logo_share);
            // The third argument is false here, while WeixinTimelineClickListener makes the same
            // call with true.
            ShareUtil.shareWebpageToWeChat(host.wxApi, thumb, false, host.title,
                    host.targetUrl, host.summary, false);
        } else {
            ToastUtil.show("请安装微信客户端后再进行分享");
        }
    }
}
