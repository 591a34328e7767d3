/*
 * Same flow as WeixinSessionShareListener, differing only in passing true as the third argument of
 * ShareUtil.shareNewsToWeChat; wxApi must already be registered by showShareDialog.
 */
package com.youdao.news;

import android.graphics.BitmapFactory;
import android.view.View;

import com.youdao.sw.data.News;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;

class WeixinTimelineShareListener implements View.OnClickListener {
	private final News news;
	final NewsAdapter adapter;

	WeixinTimelineShareListener(NewsAdapter adapter, News news) {
		this.adapter = adapter;
		this.news = news;
	}
	@Override
	public void onClick(View v) {
		if (LoginDataMan.isWeixinAvilible(adapter.context.getApplicationContext())) {
			adapter.popupWindow.dismiss();
			// shareBitmap is shared with the other WeChat and Weibo listeners, so it is decoded
			// once per adapter.
			if (adapter.shareBitmap == null) {
				adapter.shareBitmap = BitmapFactory.decodeResource(adapter.context.getResources(),
						R.drawable.ic_launcher);
			}
			ShareUtil.shareNewsToWeChat(adapter.wxApi, adapter.shareBitmap, true, news, false);
		} else {
			ToastUtil.show("请安装微信客户端后再进行分享");
		}
	}
}
