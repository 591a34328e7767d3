/*
 * Shares the current video to Weibo from the share popup. Without the client installed it only
 * toasts. Otherwise it closes the popup, makes sure a thumbnail exists and shares only if the
 * client reports support.
 */
package com.youdao.news;

import android.graphics.BitmapFactory;
import android.view.View;

import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;

class WeiboShareClickListener4 implements View.OnClickListener {
	final VideoDetailActivity activity;

	WeiboShareClickListener4(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (LoginDataMan.isWeiboInstalled(activity.getApplicationContext())) {
            activity.sharePopup.dismiss();
			// Falls back to the launcher icon and keeps it on the activity, so later shares reuse
			// the decoded bitmap.
			if(activity.thumbnail == null){
				activity.thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
			}
			if (activity.weiboHandler.isClientSupported()){
				ShareUtil.shareNewsToWeibo(true,false,false,false,true,false, activity.news, activity.weiboHandler,  activity, activity.thumbnail);
			}else{
				ToastUtil.show(activity, "需要客户端的支持，请确保已安装微博客户端");
			}
		} else {
			ToastUtil.show("请安装微博客户端后再进行分享");
		}
	}
}
