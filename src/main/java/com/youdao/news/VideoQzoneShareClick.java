/*
 * Builds a share request for the activity's current news item and sends it through the Tencent
 * SDK's shareToQQ, with a VideoQzoneShareCallback for the result. If no QQ client is available, it
 * shows a toast and stops. Otherwise it closes the share popup, creates a fresh Tencent instance
 * stored on the activity, and fills a Bundle with the image, type, summary, title and link.
 */
package com.youdao.news;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.ToastUtil;

class VideoQzoneShareClick implements View.OnClickListener{

	final VideoDetailActivity activity ;
	
	VideoQzoneShareClick(VideoDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!LoginDataMan.isQQClientAvailable(activity.getApplicationContext())) {
			ToastUtil.show("请安装QQ客户端后再进行分享");
			return ;
		}
		activity.sharePopup.dismiss();


		activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
		final Bundle params = new Bundle();
		// If reading the image throws, imageUrl is simply left unset and the share still goes
		// ahead.
		try {
			String mainImg = activity.news.getMainImage();
			// Fall back to the default logo when the news has no usable image URL
			if (TextUtils.isEmpty(mainImg) || !mainImg.contains("http")) {
				mainImg = "http://share.example/glogo.png";
			}
			params.putString("imageUrl", mainImg);
		} catch (Exception e) {
		}
		params.putInt("req_type", 1);
		params.putString("summary", activity.news.getDesc());
		params.putString("title", activity.news.getTitle());
		// The link carries the news id and the URI-encoded title, so spaces or ampersands in the
		// title stay inside the nTitle value.
		params.putString("targetUrl",  "http://share.example/svideo.html?nId=" + activity.news.getId() + "&nTitle=" + Uri.encode(activity.news.getTitle()) 
				+ "&osType=ANDROID");
		activity.tencent.shareToQQ(activity, params, new VideoQzoneShareCallback(VideoQzoneShareClick.this, activity));
		
	}

}
