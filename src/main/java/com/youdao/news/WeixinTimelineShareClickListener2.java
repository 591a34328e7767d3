/*
 * Shares the current video to WeChat from the share popup once the app is found installed;
 * otherwise it only toasts. A missing thumbnail is replaced by the launcher icon.
 */
package com.youdao.news;

import android.graphics.BitmapFactory;
import android.view.View;

import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;

class WeixinTimelineShareClickListener2 implements View.OnClickListener {
	final VideoDetailActivity activity;

	WeixinTimelineShareClickListener2(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (LoginDataMan.isWeixinAvilible(activity.getApplicationContext())) {
			activity.sharePopup.dismiss();
			if(activity.thumbnail == null){
				activity.thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
			}
			// Differs from the plain WeChat share listener only by passing true as the third
			// argument.
			ShareUtil.shareNewsToWeChat(activity.wxApi, activity.thumbnail, true, activity.news, true);
		} else {
			ToastUtil.show("请安装微信客户端后再进行分享");
		}
	}
}
