/*
 * Shares the article to WeChat with an image when the WeChat client is present, and otherwise
 * shows an install prompt toast. The share popup is dismissed before sending.
 */
package com.youdao.news;

import android.graphics.BitmapFactory;
import android.view.View;

import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;

class ShareWeixinImageListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    ShareWeixinImageListener(DetailNewsActivity detailNewsActivity) {
        this.activity = detailNewsActivity;
    }

    @Override
    public void onClick(View arg0) {
        if (LoginDataMan.isWeixinAvilible(activity.getApplicationContext())) {
            activity.popupWindow.dismiss();
            // The launcher icon is decoded only when no share bitmap is set. It is stored back
            // into the activity, so later shares reuse it.
            if (activity.shareBitMap == null) {
                activity.shareBitMap = BitmapFactory.decodeResource(
                        activity.getResources(), R.drawable.ic_launcher);
            }
            ShareUtil.shareNewsToWeChat(activity.api, activity.shareBitMap,
                    true, activity.news, false);
        } else {
            ToastUtil.show("请安装微信客户端后再进行分享");
        }
    }
}
