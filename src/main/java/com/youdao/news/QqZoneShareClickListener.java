/*
 * Builds a Tencent share request for the current page when the QQ client is installed, following
 * the same steps as QqShareClickListener but with a req_type entry instead of cflag. The title
 * falls back to a fixed default without changing shareTitle.
 */
package com.youdao.news;

import android.os.Bundle;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ToastUtil;

/**
 * 分享QQ空间
 */
class QqZoneShareClickListener implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	QqZoneShareClickListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onClick(View v) {
		if(LoginDataMan.isQQClientAvailable(activity.getApplicationContext()))///判断是否安装QQ
		{
			// The popup closes before the URL check, so it is gone even when an empty URL stops
			// the share.
			activity.popupWindow.dismiss();
			// Each click replaces activity.mTencent with a new instance.
			activity.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			
			if (activity.shareTitle.isEmpty()) {
				params.putString("title", "E读网页分享"); 
			} else {
				params.putString("title", activity.shareTitle); 
			}
			if (!activity.shareURL.isEmpty()) {
				
				params.putString("imageUrl", activity.iconUrl(activity.shareURL));
				params.putString("targetUrl", activity.shareURL); 
				// Results go to a QqZoneShareResultListener built with this listener and the
				// activity.
				activity.mTencent.shareToQQ(activity, params, new QqZoneShareResultListener(this, activity));
			} else {
				// Only this toast is shown when shareURL is empty; no request is sent.
				ToastUtil.show(activity, "分享网页不存在");
			}
		} else {
			ToastUtil.show("请安装QQ客户端后再进行分享");
		}
	}
}
