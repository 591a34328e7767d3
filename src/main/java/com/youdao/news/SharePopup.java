/*
 * Full-screen share sheet whose constructor inflates share_news_pop into a NewsPopupWindow and
 * sets up the Weibo, QQ and WeChat SDK objects. Five share rows each get their own click handler,
 * and a tap elsewhere on the sheet dismisses it. The handlers read the context, the popup, the SDK
 * objects and the title, summary, logo and target URL fields directly at click time. Setters
 * called after construction therefore still change what is shared. ShareListener is the base
 * result listener that the QQ handlers extend.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.sina.weibo.sdk.api.share.g;
import com.sina.weibo.sdk.api.share.t;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

public class SharePopup {

	/**
	 * The QQ and Weibo handlers cast this to Activity, so it must be one.
	 */
	Context context;
	NewsPopupWindow popup;

	g weiboApi = null;
	IWXAPI wxApi;
	Tencent tencent = null;

	/**
	 * These defaults are what every handler shares until a setter replaces them.
	 */
	String title = "悦读英语";

	String logoUrl = "http://reader.example/glogo.png";

	String targetUrl = "http://reader.example?osType=ANDROID";

	String summary = "个性化英语分级阅读，扫清你的英文阅读障碍";
	
	public SharePopup(Context context) {
		this.context = context;
		initShare();
	}
	
	/**
	 * Focus and outside touch are set after the window is shown, so update() is needed to apply
	 * them to the window already on screen.
	 */
	public void showPopup(View anchor, int x, int y, int unused) {
		popup.showAtLocation(anchor, 0, x, y);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.update();
	}
	
	private void initShare() {

		weiboApi = t.a(context, "YOUR_WEIBO_APP_KEY");
		weiboApi.d();
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());

		LayoutInflater layout_inflater = LayoutInflater.from(context);
		View view = layout_inflater.inflate(R.layout.share_news_pop, null);

		popup = new NewsPopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);

		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Clicks on the root view dismiss the popup; the share rows wired below answer with their
		// own handlers instead.
		view.setOnClickListener(new DismissClickListener(this));

		// registerApp runs right after wxApi is created, before any WeChat handler can use it.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		view.findViewById(R.id.weixinShareRL).setOnClickListener(
				new WeixinSessionClickListener(this));

		view.findViewById(R.id.pengyouquanShareRL).setOnClickListener(
				new WeixinTimelineClickListener(this));

		view.findViewById(R.id.qqkongjianShareRL).setOnClickListener(
				new QqShareClickListener3(this));

		view.findViewById(R.id.qqhaoyouShareRL).setOnClickListener(
				new QzoneShareClickListener(this));

		view.findViewById(R.id.sinaweiboShareRL).setOnClickListener(
				new WeiboShareClickListener3(this));

	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String lLogoUrl) {
		this.logoUrl = lLogoUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	class ShareListener implements IUiListener {

		/**
		 * A null result or an empty JSON object shows a toast and returns early, so neither
		 * onSuccess nor onFinish runs. A result that is not a JSONObject fails the cast with
		 * ClassCastException.
		 */
		@Override
		public void onComplete(Object o) {

			if (null == o) {
				ToastUtil.show("返回为空，登录失败");
				return;
			}

			JSONObject jsonResponse = (JSONObject) o;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				ToastUtil.show("返回为空，登录失败");
				return;
			}
			onSuccess((JSONObject) o);
			onFinish();
		}

		protected void onSuccess(JSONObject jsonResponse) {
		}

		/**
		 * Empty hook that onError, onCancel and a successful onComplete all reach.
		 */
		protected void onFinish() {

		}

		@Override
		public void onError(UiError e) {
			onFinish();
		}

		@Override
		public void onCancel() {
			onFinish();
		}
	}

}
