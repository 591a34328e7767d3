/*
 * Shares the current page to Weibo from the activity's popup menu. It checks that the Weibo app is
 * installed and that b() on the share API returns true, fills in a default bitmap and title, and
 * shares only when a page URL exists. Otherwise a toast explains why nothing was shared.
 */
package com.youdao.news;

import android.graphics.BitmapFactory;
import android.view.View;

import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;

class WeiboShareClickListener implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;

    WeiboShareClickListener(LocalNewsBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LoginDataMan.isWeiboInstalled(activity.getApplicationContext())) {
            // The popup is dismissed only once the installed check passes; otherwise it stays open
            // behind the toast.
            activity.popupWindow.dismiss();
            if (activity.shareBitMap == null) {
                // Falls back to the launcher icon as the share image, and stores it on the
                // activity so later shares reuse it.
                activity.shareBitMap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            }

            if (activity.mWeiboShareAPI.b()) {
                // An empty title is replaced with a fixed default and stored back on the activity.
                if (activity.shareTitle.isEmpty()) {
                    activity.shareTitle = "E读网页分享";
                }

                if (!activity.shareURL.isEmpty()) {
                    ShareUtil.shareWebpageToWeiboNoDesc(activity.shareURL, activity.shareTitle, activity.mWeiboShareAPI, activity, activity.shareBitMap);
                } else {
                    // A share is attempted only when shareURL is non-empty.
                    ToastUtil.show(activity, "分享网页不存在");
                }
            } else {
                ToastUtil.show(activity, "需要客户端的支持，请确保已安装微博客户端");
            }
        } else {
            ToastUtil.show("请安装微博客户端后再进行分享");
        }
    }
}
