/*
 * Builds the same QQ share as QqShareClickListener2, but with req_type 1 in place of cflag and the
 * description added as summary, then hands the result to QqZoneShareCallback; without the QQ
 * client it only shows a toast.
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

class QqZoneShareClickListener2 implements View.OnClickListener {
	private final News news;
	final NewsAdapter adapter;

	QqZoneShareClickListener2(NewsAdapter adapter, News news) {
		this.adapter = adapter;
		this.news = news;
	}
	@Override
	public void onClick(View v) {
		if (LoginDataMan.isQQClientAvailable(adapter.context.getApplicationContext())) {
			adapter.popupWindow.dismiss();
			adapter.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",
					adapter.context.getApplicationContext());
			Bundle params = new Bundle();
			try {
				String mainImage = news.getMainImage();
				params.putString("imageUrl", TextUtils.isEmpty(mainImage) || !mainImage.contains("http")
						? "http://share.example/glogo.png" : mainImage);
			} catch (Exception e) {
			}
			params.putInt("req_type", 1);
			params.putString("summary", news.getDesc());
			params.putString("title", news.getTitle());
			// Uri.encode escapes the title so spaces and '&' cannot break the query: a title "A &
			// B" becomes "A%20%26%20B".
			params.putString("targetUrl", "http://share.example/sw.html?nId=" + news.getId() + "&nTitle=" + Uri.encode(news.getTitle()) + "&osType=ANDROID");

			adapter.tencentApi.shareToQQ((Activity) adapter.context, params,
					new QqZoneShareCallback(this, adapter));
		} else {
			ToastUtil.show("请安装QQ客户端后再进行分享");
		}
	}
}
