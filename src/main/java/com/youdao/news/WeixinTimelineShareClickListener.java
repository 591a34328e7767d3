/*
 * Shares the current page to WeChat through ShareUtil when WeChat is installed, otherwise shows a
 * toast. A missing thumbnail falls back to the launcher icon and an empty title to a default.
 */
package com.youdao.news;

import android.graphics.BitmapFactory;
import android.view.View;

import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;

/**
 * 微信朋友圈分享
 */
class WeixinTimelineShareClickListener implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	WeixinTimelineShareClickListener(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onClick(View v) {
		if(LoginDataMan.isWeixinAvilible(activity.getApplicationContext()))
		{
			activity.popupWindow.dismiss();
			// The decoded icon is stored in activity.shareBitMap, so later shares reuse it.
			if (activity.shareBitMap == null) {
				activity.shareBitMap = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.ic_launcher); // 加载缩略图
			}
			if (activity.shareTitle.isEmpty()) {
				// The default title is written back into shareTitle, so it stays until something
				// else sets the field.
				activity.shareTitle = "E读网页分享";
			}
			if (!activity.shareURL.isEmpty()) {
				// Passing true as the third argument is the only difference from
				// WeixinFriendShareClickListener, which passes false.
				ShareUtil.shareWebpageToWeChatSimple(activity.api, activity.shareBitMap, true,
						activity.shareURL, activity.shareTitle, false);// 发送分享消息
			} else {
				ToastUtil.show(activity, "分享网页不存在");
			}
		} else {
			ToastUtil.show("请安装微信客户端后再进行分享");
		}
	}
}
