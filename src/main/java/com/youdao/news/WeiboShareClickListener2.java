/*
 * Shares one news item to Weibo when the client is installed: dismisses the popup, decodes the
 * launcher icon once into the adapter's shared shareBitmap and passes it with the item to
 * ShareUtil.shareNewsToWeibo.
 */
package com.youdao.news;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;

import com.youdao.sw.data.News;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;

class WeiboShareClickListener2 implements View.OnClickListener {
	private final News news;
	final NewsAdapter adapter;

	WeiboShareClickListener2(NewsAdapter adapter, News news) {
		this.adapter = adapter;
		this.news = news;
	}
	@Override
	public void onClick(View v) {
		//微博需要安装吗
		if (LoginDataMan.isWeiboInstalled(adapter.context.getApplicationContext())) {
			adapter.popupWindow.dismiss();
			if (adapter.shareBitmap == null) {
				adapter.shareBitmap = BitmapFactory.decodeResource(adapter.context.getResources(),
						R.drawable.ic_launcher);
			}
			// weiboApi comes from showShareDialog, which must have run; if its b() returns false a
			// toast replaces the share.
			if (adapter.weiboApi.b()) {
				ShareUtil.shareNewsToWeibo(true, false, false, false, false, false,
						news, adapter.weiboApi, (Activity)adapter.context, adapter.shareBitmap);
			} else {
				ToastUtil.show(adapter.context, "需要客户端的支持，请确保已安装微博客户端");
			}
		} else {
			ToastUtil.show("请安装微博客户端后再进行分享");
		}
	}
}
