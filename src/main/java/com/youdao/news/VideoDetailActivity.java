/*
 * Plays one news video, passed in as a serializable extra under "news", lists related videos
 * beneath it, and offers favourite and share actions. onCreate builds a header holding the media
 * view, play count, favourite and share buttons, binds the video to it with NativeAdViewBinder,
 * and adds it above a list backed by RelativeVideoAdapter over newsData. Related videos are
 * fetched only on the first onResume, through NewsDataMan with RelatedVideoCallback. initShareSdk
 * sets up the share popup and service handlers; share results come back through onActivityResult,
 * onNewIntent and onResponse. onStop stops the media view when the screen goes to the background.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.haarman.listviewanimations.b.a.b;
import com.sina.weibo.sdk.api.share.c;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.g;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.video.MediaView;
import com.youdao.sw.video.NativeAdViewBinder;
import com.youdao.sw.video.VideoAd;
import com.youdao.sw.video.VideoRowOptions;
import com.youdao.sw.video.YouDaoVideoActivity;

import java.util.ArrayList;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class VideoDetailActivity extends SwActivity implements f.b, XListView.IXListViewListener{

	News news;
	ImageView saveButton;

	View relativeLayout;

	RelativeVideoAdapter<News> adapter;

	MediaView mediaView;

    NewsPopupWindow sharePopup;

    Bitmap thumbnail;
	IWXAPI wxApi;
	g weiboHandler = null;
	Tencent tencent = null;
	private NativeAdViewBinder videoRowBinder;

	/**
	 * Shared with RelativeVideoAdapter as its data, so the list shows whatever is placed in this
	 * list.
	 */
	private ArrayList<News> newsData = new ArrayList<News>();
	private ListView   listView;
	/**
	 * Cleared after the first onResume, so related videos load once per activity instance and not
	 * on every return to the screen.
	 */
	private boolean shouldLoadRelated = true;

	public View createHeaderView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflating with listView as parent but attachToRoot false gives the header list layout
		// params without adding it; addHeaderView adds it later.
		return inflater.inflate(R.layout.video_detail_head, listView, false);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_detail);

		/*在android 5.0之前版本,手动加载底线*/
		View title_dividerline = findViewById(R.id.title_dividerline);
        if(Build.VERSION.SDK_INT < 21){
            title_dividerline.setVisibility(View.VISIBLE);
        }else{
            title_dividerline.setVisibility(View.GONE);
        }

		// onCreate uses news right away without a null check, so callers must put a News under
		// this key.
		news = (News)getIntent().getSerializableExtra("news");

		listView= (ListView) findViewById(R.id.xListView);
		listView.setOnItemClickListener(new RelatedVideoItemClickListener(this));

		//listView顶部头部内容
		View headerView = createHeaderView();

		mediaView = (MediaView) headerView.findViewById(R.id.mediaView);
		TextView playCountTextView = (TextView) headerView.findViewById(R.id.textView_playCounts);

		playCountTextView.setText(news.getPlayCount()+"次播放");

		relativeLayout = headerView.findViewById(R.id.relativeRL);

		saveButton = (ImageView) headerView.findViewById(R.id.saveBtn);
		saveButton.setOnClickListener(new FavoriteClickListener4(this));
		TopicDataMan newsDataMan = TopicDataMan.getTopicDataMan();
		// A favourite gets the filled icon; otherwise day/night value 0 picks save_no and any
		// other value picks save_no_night.
		boolean isFav = newsDataMan.isFavoriteNews(news.getId());
		if (isFav) {
			saveButton.setImageResource(R.drawable.save);
		} else {
            if(SystemDataMan.getSystemDataMan().getDayNight() == 0){
                saveButton.setImageResource(R.drawable.save_no);
            }else{
                saveButton.setImageResource(R.drawable.save_no_night);
            }


		}

		// Has to run before the share button can be used, because sharePopup is created inside it.
		initShareSdk();

        /*初始化分享按钮*/
        View shareBtn = headerView.findViewById(R.id.shareBtn);

        View.OnClickListener clickListener = new ShowSharePopupClickListener(this,shareBtn);
        shareBtn.setOnClickListener(clickListener);
        findViewById(R.id.settting2Btn).setOnClickListener(new VideoShareClickListener(this));


		videoRowBinder = new NativeAdViewBinder(new VideoRowOptions.Builder(R.layout.news_video_row)
                .mediaViewId(R.id.mediaView)
                .mainImageId(R.id.mainimage)
                .videoTimeId(R.id.textView_video_time)
                .build());

		videoRowBinder.bind(headerView, new VideoAd(news));

		// set head view to listView.
		listView.addHeaderView(headerView);
		// listView adapter.
		adapter = new RelativeVideoAdapter<News>(this, newsData);
		// The list view gets this wrapper rather than RelativeVideoAdapter itself, and the wrapper
		// is given the list before it is set as the adapter.
		com.haarman.listviewanimations.b.a_2 animAdapter = new b(adapter);
		animAdapter.a(listView);
		listView.setAdapter(animAdapter);

		disableOverScroll(listView);
	}

    /**
     * The annotation suppresses lint's NewApi check for the setOverScrollMode call.
     */
    @SuppressLint("NewApi")
    public void disableOverScroll(ListView listView) {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

	//显示的分享的popupWindows
	public void showSharePopup(View view, int rawDx, int rawDy, int maxHeight) {
		// Zero offsets place the popup exactly at rawDx, rawDy with no gravity; the focus and
		// outside-touch flags are set after showing, so update() applies them.
		final int xoffset = 0;
		final int yoffset = 0;
		sharePopup.showAtLocation(view, Gravity.NO_GRAVITY,rawDx + xoffset, rawDy + yoffset);
		sharePopup.setFocusable(true);
		sharePopup.setOutsideTouchable(true);
		sharePopup.update();
	}



	// 分享qq好友
	class QqAuthListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			// A null response and an empty JSON object both show the failure toast and return
			// without calling onAuthEnd; only a non-empty object reaches onAuthSuccess and then
			// onAuthEnd.
			if (null == response) {
				ToastUtil.show("返回为空，登录失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				ToastUtil.show("返回为空，登录失败");
				return;
			}
			onAuthSuccess((JSONObject) response);
			onAuthEnd();
		}

		protected void onAuthSuccess(JSONObject json) {

		}

		protected void onAuthEnd() {

		}

		@Override
		public void onError(UiError e) {
			onAuthEnd();
		}

		@Override
		public void onCancel() {
			onAuthEnd();
		}
	};
	/*初始化分享*/
	private void initShareSdk() {

		// init sina weibo
		weiboHandler = com.sina.weibo.sdk.api.share.t.a(this, "YOUR_WEIBO_APP_KEY");
		weiboHandler.d();
		tencent  = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());

		View popView = LayoutInflater.from(this).inflate(R.layout.share_news_pop, null);

		// The popup fills the screen; a tap on popView outside the share items goes to
		// DismissSharePopupClickListener.
		sharePopup = new NewsPopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
		// A transparent ColorDrawable(0) keeps the popup see-through while still giving it a
		// background drawable.
		sharePopup.setBackgroundDrawable(new ColorDrawable(0));

		popView.setOnClickListener(new DismissSharePopupClickListener(this));
		// The same app id is used to create the API object and to register it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		View weixin = popView.findViewById(R.id.weixinShareRL);
		View pengyouquan = popView.findViewById(R.id.pengyouquanShareRL);
		View qqkongjian = popView.findViewById(R.id.qqkongjianShareRL);
		View qqhaoyou = popView.findViewById(R.id.qqhaoyouShareRL);
		View sina = popView.findViewById(R.id.sinaweiboShareRL);
		weixin.setOnClickListener(new WeixinShareClickListener(this));

		pengyouquan.setOnClickListener(new WeixinTimelineShareClickListener2(this));

		qqkongjian.setOnClickListener(new VideoQqShareClick(this));

		qqhaoyou.setOnClickListener(new VideoQzoneShareClick(this));

		sina.setOnClickListener(new WeiboShareClickListener4(this));

	}


	// QQ分享结果回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is forwarded to the QQ SDK with a new QqAuthListener, whatever the request
		// code.
		com.tencent.tauth.Tencent.onActivityResultData(requestCode,resultCode,data,new QqAuthListener());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// New intents are handed to weiboHandler with this activity as the f.b callback, whose
		// onResponse is below.
		weiboHandler.a(intent, this);

	}

	@Override
	public void onResponse(c response) {
		// Codes 0 and 2 show the success and failure toasts, 1 only logs the cancel, and any other
		// value is ignored.
		switch (response.b) {
		case 0:
			ToastUtil.show(this, "分享成功");
			break;
		case 1:
			Log.w("sp", "ERR_CANCEL");
			break;

		case 2:
			ToastUtil.show(this, "分享失败");
			break;

		default:
			break;
		}
	}

	public void loadRelatedVideos() {
		// When offline, the related-video area is set to INVISIBLE rather than GONE, so it keeps
		// its space in the header.
		if (!NetworkUtil2.isNetworkAvailable(this)) {
			ToastUtil.show("网络连接失败");
			relativeLayout.setVisibility(View.INVISIBLE);
		} else {
			NewsDataMan newsDataMan = NewsDataMan.getNewsDataMan();
			newsDataMan.pullRelativeVideo(news, new RelatedVideoCallback(this));
		}
	}

    public void playVideo(String videoUrl){
        Intent intent = new Intent(this, YouDaoVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videourl", videoUrl);
        startActivity(intent);//启动播放
    }

	public void recreateActivity() {
		// recreate() exists only from HONEYCOMB (API 11) on; on earlier versions the activity
		// finishes and IntentNavigator.openFavorite is called instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			recreate();
		}else{
			finish();
			IntentNavigator.openFavorite(this);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(shouldLoadRelated) {
			loadRelatedVideos();
			shouldLoadRelated = false;
		}
	}

	@Override
	protected void onStop() {
		// Stopping here halts playback whenever the activity leaves the foreground, before the
		// superclass handles the stop.
		if (mediaView != null) {
			mediaView.stop();
		}
		super.onStop();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

}
