/*
 * Shares one news item to WeChat when the client is installed: dismisses the popup, lazily decodes
 * the launcher icon into the adapter's shared shareBitmap, and calls ShareUtil.shareNewsToWeChat
 * with the registered wxApi and false as its third argument.
 */
package com.youdao.news;

import android.graphics.BitmapFactory;
import android.view.View;

import com.youdao.sw.data.News;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;

class WeixinSessionShareListener implements View.OnClickListener {
	private final News news;
	final NewsAdapter adapter;

	WeixinSessionShareListener(NewsAdapter adapter, News news) {
		this.adapter = adapter;
		this.news = news;
	}
	@Override
	public void onClick(View v) {
		//微信是否安装
		if (LoginDataMan.isWeixinAvilible(adapter.context.getApplicationContext())) {
			adapter.popupWindow.dismiss();
			if (adapter.shareBitmap == null) {
				adapter.shareBitmap = BitmapFactory.decodeResource(adapter.context.getResources(),
						R.drawable.ic_launcher);
			}
			ShareUtil.shareNewsToWeChat(adapter.wxApi, adapter.shareBitmap, false, news, false);
		} else {
			ToastUtil.show("请安装微信客户端后再进行分享");
		}
	}
}
