/*
 * Shares the current article to QQ when the QQ client is installed; otherwise it shows an install
 * prompt toast. It dismisses the popup, creates the Tencent instance, builds the share bundle and
 * sends it with a QQShareCallback.
 */
package com.youdao.news;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ToastUtil;

class ShareQQListener implements View.OnClickListener {
    final DetailNewsActivity activity;

    ShareQQListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (LoginDataMan.isQQClientAvailable(activity
                .getApplicationContext())) {
            activity.popupWindow.dismiss();
            activity.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                    activity.getApplicationContext());
            final Bundle params = new Bundle();
            // Any exception in the image lookup only leaves imageUrl out of the bundle. An empty
            // thumbnail, or one without "http", falls back to a fixed logo address.
            try {
                String thumb = activity.news.getMainImage();
                if (TextUtils.isEmpty(thumb) || !thumb.contains("http")) {
                    thumb = "http://reader.example/glogo.png";
                }
                params.putString("imageUrl", thumb);
            } catch (Exception e) {
            }
            params.putInt("req_type", 1);
            params.putString("summary", activity.news.getDesc());
            params.putString("title", activity.news.getTitle());
            // The title is percent-encoded with Uri.encode because it goes into a query parameter;
            // the id is appended as it is.
            params.putString("targetUrl", "http://reader.example/sw.html?nId="
                    + activity.news.getId() + "&nTitle="
                    + Uri.encode(activity.news.getTitle())
                    + "&osType=ANDROID");
            // The callback keeps this listener as its owner, so its toasts appear on the same
            // activity.
            activity.mTencent.shareToQQ(activity, params,
                    new QQShareCallback(this, activity));
        } else {
            ToastUtil.show("请安装QQ客户端后再进行分享");
        }
    }
}
