/*
 * Shares one news item through the QQ SDK when the QQ client is present: it dismisses the popup,
 * replaces the adapter's Tencent instance and sends a bundle of image, title and a link carrying
 * the item id, URL-encoded title and platform, with QqShareCallback2 reporting the result.
 */
package com.youdao.news;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.youdao.sw.data.News;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ToastUtil;

class QqShareClickListener2 implements View.OnClickListener {
	private final News news;
	final NewsAdapter adapter;

	QqShareClickListener2(NewsAdapter adapter, News news) {
		this.adapter = adapter;
		this.news = news;
	}
	@Override
	public void onClick(View v) {
		if (LoginDataMan.isQQClientAvailable(adapter.context.getApplicationContext())) {
			adapter.popupWindow.dismiss();
			adapter.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",
					adapter.context.getApplicationContext());
			Bundle bundle = new Bundle();
			try {
				// An empty main image, or one not containing "http" (https passes), is swapped for
				// the fixed fallback image; an exception while reading it leaves imageUrl unset.
				String mainImage = news.getMainImage();
				bundle.putString("imageUrl", TextUtils.isEmpty(mainImage) || !mainImage.contains("http")
						? "http://share.example/glogo.png" : mainImage);
			} catch (Exception e) {
			}
			bundle.putInt("cflag", 1);
			bundle.putString("title", news.getTitle());
			bundle.putString("targetUrl", "http://share.example/sw.html?nId=" + news.getId() + "&nTitle=" + Uri.encode(news.getTitle()) + "&osType=ANDROID");

			adapter.tencentApi.shareToQQ((Activity) adapter.context, bundle, new QqShareCallback2(this, adapter));
		} else {
			ToastUtil.show("请安装QQ客户端后再进行分享");
		}
	}
}
