/*
 * An in-app browser screen that loads a page in a WebView, injects asset scripts into it, and
 * turns taps on words and lines into a translation bar with pronunciation, phrase switching and a
 * word-book toggle. Calls from page scripts arrive through JsBridge. They are posted to the
 * EventBus as WordQuery or JsMessage objects and handled on the UI thread in onEventMainThread,
 * where query tries the local dictionary before the network. onCreate wires the address bar,
 * keyword suggestions, back/forward toolbar, save icon and share popup; the first page load waits
 * for the first onResume through isFirst. The EventBus registration made in onCreate is undone in
 * onDestroy, and time spent on screen accumulates in hoverTime between onResume and onPause.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.g;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youdao.sw.data.AudioMgr;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.SpeakDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.WordBook;
import com.youdao.sw.data.WordBookDataMan;
import com.youdao.sw.data.WordQuery;
import com.youdao.sw.view.TitleController;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.dict.LocalDictQuery;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LocalNewsBrowserActivity extends SwActivity implements
		f.b {
	private TextView anotationText;
	View resultContainer;
	/**
	 * Last word result shown by showWordQuery.
	 */
	private WordQuery mWordQuery;
	EditText urlEditText;
	TextView titleText;
	TextView waitLabel;
	View wordTranslateBar;
	private TextView wordText;
	private TextView wordMeanText;
	private TextView wordSpellText;
	private TextView wordSpellUKText;
	ImageView readBtn;
	ImageView readLineBtn;
	ImageView readUKBtn;
	ImageView catchtips;
	ImageView catchBtn;
	ImageView queryUpIcon;
	private ImageView favorBtn;
	ImageView saveIcon;
	AnimationDrawable readAnimation;
	AnimationDrawable readUKAnimation;
	View bgPanel;
	View bgCatchPanel;
	View loadPanel;
	WebView mWebView;

	LinearLayout loadErrorText;

	ImageView forwardIcon;
	ImageView backIcon;

	/**
	 * Address of the page the user asked for: starts as the intent's url and is replaced by each
	 * toUrl load; refreshToolBar checks it against saved addresses to pick the save icon.
	 */
	String currentUrl;

	private View backBtn;
	private View forwardBtn;
	private View closeBtn;

	JsBridge readBrowserApi;
	View deleteTextBtn;
	/**
	 * The "url" intent extra, possibly null; toLandpage loads it and iconUrl derives a favicon
	 * address from it.
	 */
	String url;
	/**
	 * Screen position of the last queried word as strings, copied from the WordQuery in query; "0"
	 * until the first query.
	 */
	String x = "0";
	String y = "0";

	private LinearLayout readPanel;
	private RelativeLayout readUKRL;

	/**
	 * The query most recently passed to query, kept while its lookup is in flight.
	 */
	private WordQuery queryingWord;

	private TextView translateLine;

	TextView phraseSwitchBtn;
	/**
	 * True means the next toggleWordPhrase call shows the phrase result; query resets it to true
	 * for every new word.
	 */
	private boolean isWordPhraseSwitch = true;

	/**
	 * US pronunciation address of the shown word, set by showWordQuery or showPhraseQuery and
	 * cleared by each bridge translation call; playVoice plays this field.
	 */
	String speakRUrl;
	/**
	 * UK pronunciation address set together with the UK phonetic text.
	 */
	String speakRUKUrl;

	ProgressBar progressBar = null;

	/**
	 * 微信分享的api
	 */
	IWXAPI api;
	/**
	 * 新浪微博开放平台分享
	 */
	g mWeiboShareAPI = null;

	/**
	 * QQ登录或分享
	 */
	Tencent mTencent = null;

	/**
	 * Full-screen share popup built once in initPopWindow and shown by showShare.
	 */
	NewsPopupWindow popupWindow;
	/**
	 * Meaning text being made clickable; showWordQuery creates it before any setLink call adds
	 * spans to it.
	 */
	private SpannableString msp = null;
	/**
	 * Reset to false whenever toUrl or toLandpage starts a new load.
	 */
	boolean isLoadTitle = false;

	String shareURL = "";
	String shareTitle = "";
	Bitmap shareBitMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Start of the first visible period; adjustHoverTime measures from here.
		startTime = System.currentTimeMillis();
		setContentView(R.layout.localnews);

		// 分割线
		View dividerLine = findViewById(R.id.title_dividerline);
		// The divider view is shown only below Lollipop and hidden on Lollipop and later.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			dividerLine.setVisibility(View.VISIBLE);
		} else {
			dividerLine.setVisibility(View.GONE);
		}

		urlEditText = (EditText) findViewById(R.id.urlEditText);
		titleText = (TextView) findViewById(R.id.title);

		waitLabel = (TextView) findViewById(R.id.waitLabel);

		resultContainer = findViewById(R.id.resultContainer);
		deleteTextBtn = findViewById(R.id.deleteTextBtn);

		wordTranslateBar = findViewById(R.id.wordTranslateBar);
		wordText = (TextView) findViewById(R.id.word);
		wordMeanText = (TextView) findViewById(R.id.wordMeans);
		wordSpellText = (TextView) findViewById(R.id.wordSpell);
		wordSpellUKText = (TextView) findViewById(R.id.wordSpellUK);
		readBtn = (ImageView) findViewById(R.id.readBtn);
		readUKBtn = (ImageView) findViewById(R.id.readUKBtn);

		readPanel = (LinearLayout) findViewById(R.id.readPanel);
		readUKRL = (RelativeLayout) findViewById(R.id.readUKRL);
		catchtips = (ImageView) findViewById(R.id.catchtips);
		bgCatchPanel = findViewById(R.id.catchtips_Panel);
		loadPanel = findViewById(R.id.loadPanel);

		readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
		readUKBtn.setBackgroundResource(R.drawable.icon_voicepressed);

		catchBtn = (ImageView) findViewById(R.id.catchBtn);
		phraseSwitchBtn = (TextView) findViewById(R.id.phraseSwitchBtn);
		readLineBtn = (ImageView) findViewById(R.id.readLineBtn);
		translateLine = (TextView) findViewById(R.id.translateLine);
		fullLineTranslateBar = findViewById(R.id.fullLineTranslateBar);

		// The controller shares the same WebView found by id below and drives the catch button,
		// the full-line translation bar and the catch panel.
		touchGetView = new TouchTranslateController(catchBtn,
				(WebView) findViewById(R.id.webview), fullLineTranslateBar,
				translateLine, bgCatchPanel);
		touchGetView.attachTouchListener();

		touchGetView.setListener(new ReadAnimationStopListener6(this));

		// May be null when the screen is opened without an address; toLandpage then shows the
		// address field instead of loading.
		url = getIntent().getStringExtra("url");
		currentUrl = url;

		catchBtn.setVisibility(View.GONE);

		backBtn = findViewById(R.id.backBtn);
		forwardBtn = findViewById(R.id.forwardBtn);
		backIcon = (ImageView) findViewById(R.id.backIcon);
		forwardIcon = (ImageView) findViewById(R.id.forwardIcon);

		loadErrorText = (LinearLayout) findViewById(R.id.loadErrorText);
		bgPanel = findViewById(R.id.bgPanel);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		mWebView = (WebView) findViewById(R.id.webview);
		// 水平滚动条去掉
		mWebView.setHorizontalScrollBarEnabled(false);

		mWebView.setVerticalScrollBarEnabled(true);
		WebSettings webSettings = mWebView.getSettings();
		closeBtn = findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new FinishClickListener3(this));
		bgPanel.setOnTouchListener(new ResultDismissTouchListener(this));

		readBtn.setOnClickListener(new PlayVoiceClickListener3(this));
		readUKBtn.setOnClickListener(new PlayVoiceUKClickListener(this));

		View readLineTextBtn = findViewById(R.id.readLineTextBtn);
		readLineBtn.setOnClickListener(new PlayLineVoiceClickListener2(this));

		readLineTextBtn.setOnClickListener(new PlayLineVoiceAltListener(this));
		wordSpellText.setOnClickListener(new PlayVoiceAltListener(this));
		wordSpellUKText.setOnClickListener(new PlayVoiceUKAltListener(this));

		View shareBtn = findViewById(R.id.shareBtn);
		final View shareView = findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new ShareClickListener2(this, shareView));

		titleText.setOnClickListener(new UrlEditClickListener(this));
		queryUpIcon = (ImageView) findViewById(R.id.queryUpIcon);

		// Zoom and the wide viewport are off, so pages render at device width without pinch zoom.
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);

		// Page scripts reach the bridge under the name "readBrowserApi"; it is registered and
		// JavaScript enabled before the first load, which only happens in onResume.
		readBrowserApi = new JsBridge();
		mWebView.addJavascriptInterface(readBrowserApi, "readBrowserApi");

		webSettings.setJavaScriptEnabled(true);

		// Registered before any page can call the bridge, so no posted WordQuery or JsMessage is
		// missed.
		EventBus.getDefault().register(this);

		// handle the download event
		mWebView.setDownloadListener(new DownloadStartListener(this));

		mWebView.setWebViewClient(new LocalWebViewClient(this));

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		anotationText = (TextView) findViewById(R.id.anotationText);
		wordMeanText = (TextView) findViewById(R.id.wordMeans);

		mWebView.setWebChromeClient(new LocalWebChromeClient(this));

		mWebView.setOnTouchListener(new ResultPanelTouchListener(this));
		favorBtn = (ImageView) findViewById(R.id.favorBtn);
		View saveBtn = findViewById(R.id.saveBtn);
		saveIcon = (ImageView) findViewById(R.id.saveIcon);
		saveBtn.setOnClickListener(new FavoriteClickListener2(this));
		saveIcon.setImageResource(R.drawable.savebig_no);

		findViewById(R.id.reLoadBtn).setOnClickListener(
				new GoClickListener(this));

		urlEditText.setOnKeyListener(new EnterKeyListener(this));

		// Cookie syncing must be created here because onResume and onPause use
		// CookieSyncManager.getInstance, which needs createInstance first.
		enableCookies();
		initPopWindow();

		// Only warns; the page load still goes ahead in onResume.
		if (!NetworkUtil2.isNetworkAvailable(LocalNewsBrowserActivity.this)) {
			ToastUtil.show("网络连接失败");
		}
		catchtips.setOnClickListener(new CatchTipsCloseListener2(this));
		bgCatchPanel.setOnClickListener(new CatchTipsDismissListener2(this));
		loadPanel.setOnClickListener(new LandpageClickListener2(this));

		// In night mode the WebView background is transparent so the themed background behind it
		// shows through.
		if (isNightModel()) {
			mWebView.setBackgroundColor(Color.TRANSPARENT);
		}

		SystemDataMan.isReadChange = true;
		// The title controller gets the title bar and the content container; dispatchTouchEvent
		// feeds it every touch of this screen.
		titleController = new TitleController(this);
		RelativeLayout titleContainer = (RelativeLayout) findViewById(R.id.titleContainer);
		LinearLayout contentView = (LinearLayout) findViewById(R.id.webviewContainer);

		titleController.setTitleContainer(titleContainer);
		titleController.setContentView(contentView);
		titleController.setAvaible(true);
		touchGetView.setTitleController(titleController);

		backBtn = findViewById(R.id.backBtn);
		forwardBtn = findViewById(R.id.forwardBtn);
		backIcon = (ImageView) findViewById(R.id.backIcon);
		forwardIcon = (ImageView) findViewById(R.id.forwardIcon);

		backBtn.setOnClickListener(new BackClickListener2(this));
		forwardBtn.setOnClickListener(new ForwardClickListener(this));

		// Sets the initial toolbar state; nothing is loaded yet, so back and forward show their
		// disabled icons.
		refreshToolBar();

		tipList = (ListView) findViewById(R.id.tipList);
		// tipDatas is the list the adapter reads; loadTips clears it in place, so it must stay the
		// same list object.
		tipAdapter = new QueryNewsListActivity.TipKeywordAdapter(this, tipDatas);

		tipList.setAdapter(tipAdapter);
		UrlTextWatcher urlTextWatcher = new UrlTextWatcher(this);
		tipList.setOnItemClickListener(new TipItemClickListener(this));
		deleteTextBtn = findViewById(R.id.deleteTextBtn);
		deleteTextBtn.setOnClickListener(new ClearTextClickListener(this));
		urlEditText.addTextChangedListener(urlTextWatcher);
	}

	QueryNewsListActivity.TipKeywordAdapter tipAdapter;
	ListView tipList;
	List<String> tipDatas = new ArrayList<String>();

	/**
	 * Shows the suggestion list, empties it and notifies the adapter at once so old suggestions
	 * vanish, then asks NewsDataMan for address suggestions for keyword; results come back through
	 * HotwordCallback.
	 */
	public void loadTips(String keyword) {
		tipList.setVisibility(View.VISIBLE);
		tipDatas.clear();
		tipAdapter.notifyDataSetChanged();

		NewsDataMan.getNewsDataMan().queryWebAddrSuggest(keyword,
				new HotwordCallback(this));
	}

	final void toUrl() {
		if (urlEditText.getVisibility() == View.VISIBLE) {
			String urlStr = urlEditText.getText().toString();
			if (TextUtils.isEmpty(urlStr)) {
				ToastUtil.show("请输入网址");
			} else {

				isLoadTitle = false;
				resultContainer.setVisibility(View.GONE);
				if (urlStr.toLowerCase().startsWith("http")) {
					mWebView.loadUrl(urlStr);
				} else {
					urlStr = "http://" + urlStr;
					mWebView.loadUrl(urlStr);
				}
				// currentUrl tracks the typed address, so refreshToolBar's save icon refers to it.
				currentUrl = urlStr;
				Handler handler = new Handler();
				// Keyboard hiding is posted 100 ms later on the UI thread.
				handler.postDelayed(new HideKeyboardRunnable(this), 100);
			}
		} else {
			ToastUtil.show("正在刷新请稍等");
			mWebView.reload();
		}
	}

	/**
	 * Back and forward icons follow the WebView's history; the save icon shows whether
	 * AppDataStore holds currentUrl.
	 */
	final void refreshToolBar() {
		if (mWebView.canGoForward()) {
			forwardIcon.setImageResource(R.drawable.btn_forward);
			forwardIcon.setPressed(true);
		} else {
			forwardIcon.setPressed(false);
			forwardIcon.setImageResource(R.drawable.btn_forward_disable);
		}

		if (mWebView.canGoBack()) {
			backIcon.setPressed(true);
			backIcon.setImageResource(R.drawable.btn_back);
		} else {
			backIcon.setPressed(false);
			backIcon.setImageResource(R.drawable.btn_back_disable);
		}

		if (AppDataStore.getInstance().hasWebAddr(currentUrl)) {
			saveIcon.setImageResource(R.drawable.savebig);
		} else {
			saveIcon.setImageResource(R.drawable.savebig_no);
		}
	}

	/**
	 * The title controller sees every gesture before any child view, including touches the WebView
	 * consumes; the return value is still the normal dispatch result.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (titleController != null) {
			titleController.beginOnTitleChangedListener(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Set once the page scripts have been injected, so loadBasic and loadCatchWordJs run at most
	 * once for this screen.
	 */
	boolean jsInjected = false;

	/**
	 * A getDayNight value of 1 counts as night; refreshDayNight treats 0 as day and any other
	 * value as night.
	 */
	public boolean isNightModel() {
		return SystemDataMan.getSystemDataMan().getDayNight() == 1 ? true
				: false;
	}

	/**
	 * Without a url extra, replaces the title with the editable address field and shows the result
	 * area; otherwise hides that area and loads url. onResume calls this only on the first resume.
	 */
	public void toLandpage() {
		if (TextUtils.isEmpty(url)) {
			titleText.setVisibility(View.GONE);
			urlEditText.setVisibility(View.VISIBLE);

			resultContainer.setVisibility(View.VISIBLE);
		} else {
			resultContainer.setVisibility(View.GONE);
			isLoadTitle = false;
			catchBtn.setVisibility(View.GONE);
			mWebView.loadUrl(url);
		}
	}

	/**
	 * Needs a network connection; stopPlay first resets both animations and the shared player,
	 * then speakRUrl is played only if it starts with "http". StopPlayListener2 receives the end
	 * of playback.
	 */
	public synchronized void playVoice(String voiceUrl) {
		if (!NetworkUtil2.isNetworkAvailable(LocalNewsBrowserActivity.this)) {
			ToastUtil.show("未能发音，请检查网络连接");
		} else {
			stopPlay();
			if (!TextUtils.isEmpty(speakRUrl) && speakRUrl.startsWith("http")) {
				readBtn.setBackgroundResource(R.drawable.readdrawable);
				readAnimation = (AnimationDrawable) readBtn.getBackground();
				readAnimation.start();

				AudioMgr.startPlayVoice(speakRUrl, new StopPlayListener2(this));
			}
		}
	}

	/**
	 * Same flow as playVoice for the UK button, playing the voiceUKUrl argument with
	 * StopPlayRetryListener on completion.
	 */
	public synchronized void playVoiceUK(String voiceUKUrl) {
		if (!NetworkUtil2.isNetworkAvailable(LocalNewsBrowserActivity.this)) {
			ToastUtil.show("未能发音，请检查网络连接");
		} else {
			stopPlay();
			if (!TextUtils.isEmpty(voiceUKUrl)
					&& voiceUKUrl.startsWith("http")) {
				readUKBtn.setBackgroundResource(R.drawable.readdrawable);
				readUKAnimation = (AnimationDrawable) readUKBtn.getBackground();
				readUKAnimation.start();
				AudioMgr.startPlayVoice(voiceUKUrl,
						new StopPlayRetryListener(this));
			}
		}
	}

	/**
	 * Stops the media player shared through SystemDataMan, which also ends line playback, and puts
	 * the static icon back on each button whose animation was started.
	 */
	public void stopPlay() {
		SystemDataMan.getSystemDataMan().getMediaPlayer().stop();
		if (readAnimation != null) {
			readAnimation.stop();
			readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
		}
		if (readUKAnimation != null) {
			readUKAnimation.stop();
			readUKBtn.setBackgroundResource(R.drawable.icon_voicepressed);
		}
	}

	/**
	 * Builds a speech address for a line of text: non-breaking spaces (U+00A0) become plain
	 * spaces, the text is UTF-8 URL-encoded, and "+" is turned into "%20" because URLEncoder
	 * encodes spaces as "+"; for example "good day" becomes "good%20day". The animation reuses the
	 * readAnimation field, so stopPlay also stops it. Any exception is ignored.
	 */
	public synchronized void playLineVoice(String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				url = url.replace("\u00a0", " ");
				String encoded = URLEncoder.encode(url, "utf-8");
				encoded = encoded.replace("+", "%20");
				String speakURL = "http://dict.example/dictvoice?audio="
						+ encoded + "&le=eng";
				readLineBtn.setBackgroundResource(R.drawable.readdrawable);
				readAnimation = (AnimationDrawable) readLineBtn.getBackground();
				readAnimation.start();

				AudioMgr.startPlayVoice(speakURL, new ReadAnimStopListener(
						this));
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Creates the share clients and the popup. The popup fills the screen with a transparent
	 * background; PopupDismissClickListener is attached to the whole container and each share row
	 * gets its own listener. The WeChat client is registered with its app id before any share uses
	 * it.
	 */
	private void initPopWindow() {
		mWeiboShareAPI = com.sina.weibo.sdk.api.share.t.a(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.d();
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());

		View popContainer = LayoutInflater.from(this).inflate(
				R.layout.share_news_pop, null);
		popupWindow = new NewsPopupWindow(popContainer, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popContainer.setOnClickListener(new PopupDismissClickListener(this));

		// 微信分享，通过微信开放平台申请的appid
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");

		popContainer.findViewById(R.id.weixinShareRL).setOnClickListener(
				new WeixinFriendShareClickListener(this));
		popContainer.findViewById(R.id.pengyouquanShareRL).setOnClickListener(
				new WeixinTimelineShareClickListener(this));
		popContainer.findViewById(R.id.qqkongjianShareRL).setOnClickListener(
				new QqShareClickListener(this));
		popContainer.findViewById(R.id.qqhaoyouShareRL).setOnClickListener(
				new QqZoneShareClickListener(this));
		popContainer.findViewById(R.id.sinaweiboShareRL).setOnClickListener(
				new WeiboShareClickListener(this));
	}

	/**
	 * Passed to Tencent.onActivityResultData. A null or empty JSON response only shows a failure
	 * toast and returns without onLoginFinished; any other response goes to handleLoginResult and
	 * then onLoginFinished. Error and cancel call onLoginFinished only; both hooks are empty in
	 * this class.
	 */
	class QQLoginListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (null == response) {
				ToastUtil.show("返回为空，登录失败");
				return;
			}
			// The response must be a JSONObject; any other type makes this cast throw
			// ClassCastException.
			JSONObject closesResponse = (JSONObject) response;
			if (closesResponse != null && closesResponse.length() == 0) {
				ToastUtil.show("返回为空，登录失败");
				return;
			}
			handleLoginResult((JSONObject) response);
			onLoginFinished();
		}

		protected void handleLoginResult(JSONObject json) {
		}

		protected void onLoginFinished() {
		}

		@Override
		public void onError(UiError e) {
			onLoginFinished();
		}

		@Override
		public void onCancel() {
			onLoginFinished();
		}
	}

	final String iconUrl(String url) {
		String iconUrl = null;
		if (this.url != null && this.url.startsWith("http")) {
			int slashIndex = this.url.indexOf('/', 8);
			String urlHost = this.url;
			if (slashIndex > 7) {
				urlHost = this.url.substring(0, slashIndex);
			}
			iconUrl = urlHost + "/favicon.ico";
		}
		return iconUrl;
	}

	/**
	 * Recreates the activity on Honeycomb and later, and on every version posts RefreshTabsTask2
	 * 100 ms later.
	 */
	private void changeTheme() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			recreate();
		}
		Handler handler = new Handler();
		handler.postDelayed(new RefreshTabsTask2(this), 100);
	}

	/**
	 * A getDayNight value of 0 leaves the box unchecked; any other value checks it.
	 */
	private void refreshDayNight(CheckBox dayNightModel) {
		if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
			dayNightModel.setChecked(false);
		} else {
			dayNightModel.setChecked(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to the QQ SDK with a new QQLoginListener so its login or
		// share outcome is reported.
		Tencent.onActivityResultData(requestCode, resultCode, data,
				new QQLoginListener());
	}

	/**
	 * Last sentence received from the bridge's translateLine call.
	 */
	String lastTranslateLine;

	InputMethodManager imm;

	private View fullLineTranslateBar;
	TouchTranslateController touchGetView;

	/**
	 * startTime marks the start of the current visible period; hoverTime is the total visible time
	 * in milliseconds.
	 */
	long startTime = 0;
	long finishLoadInterval = 0;
	long activeTime = 0;
	long hoverTime = 0;

	private TitleController titleController = null;
	/**
	 * Makes onResume call toLandpage only on the first resume, not after returning from other
	 * screens.
	 */
	private boolean isFirst = true;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Hands each new intent, with this activity as the callback, to mWeiboShareAPI; onResponse
		// may be called from there.
		mWeiboShareAPI.a(intent, this);
	}

	@Override
	public void onResponse(com.sina.weibo.sdk.api.share.c baseResponse) {
		// 0: 成功, 1: 取消, 2: 失败
		switch (baseResponse.b) {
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

	public void showShare(View anchorView, int shareWidth, int shareHeight,
			int shareAlignMode) {
		// The popup is placed at offsets shareWidth and shareHeight with NO_GRAVITY; focus and
		// outside touch are set after showing, and update() applies them to the already shown
		// popup.
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, shareWidth,
				shareHeight);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	// ======javascript

	public void loadBasic(WebView webview) {
		// Injects scripts/jquery-1.4.4.min.js and then scripts/initial.js into the page, in that
		// order, by loading each file's text as a "javascript:" URL. Each file is read whole into
		// a buffer sized by available() with one read. Each file has its own try block, so a
		// failure on one does not stop the other, and failures are silent.
		try {
			InputStream open = webview.getContext().getAssets()
					.open("scripts/jquery-1.4.4.min.js");
			byte[] buffer = new byte[open.available()];
			open.read(buffer);
			open.close();
			String jstext = new String(buffer, "utf-8");
			webview.loadUrl("javascript:" + jstext);
		} catch (Exception e) {

		}

		try {
			InputStream open = webview.getContext().getAssets()
					.open("scripts/initial.js");
			byte[] buffer = new byte[open.available()];
			open.read(buffer);
			open.close();
			String jstext = new String(buffer, "utf-8");
			webview.loadUrl("javascript:" + jstext);
		} catch (Exception e) {

		}

	}

	/**
	 * Injects scripts/browser.js the same way; onEventMainThread calls it right after loadBasic.
	 */
	public void loadCatchWordJs(WebView webview) {
		try {
			InputStream open = webview.getContext().getAssets()
					.open("scripts/browser.js");
			byte[] buffer = new byte[open.available()];
			open.read(buffer);
			open.close();
			String jstext = new String(buffer, "utf-8");
			webview.loadUrl("javascript:" + jstext);
		} catch (Exception e) {

		}
	}

	/**
	 * Injects scripts/annotation.js the same way, but reports a failure with a toast showing the
	 * exception message.
	 */
	public void loadAnnotationJs(WebView webView) {
		try {
			InputStream open = webView.getContext().getAssets()
					.open("scripts/annotation.js");
			byte[] buffer = new byte[open.available()];
			open.read(buffer);
			open.close();
			String jstext = new String(buffer, "utf-8");
			webView.loadUrl("javascript:" + jstext);
		} catch (Exception e) {
			Toast.makeText(webView.getContext(),
					"add tranJs error: " + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * A message from the page. type selects the handling branch in onEventMainThread, and value
	 * carries its data; the line fields are set only for "translateline" messages.
	 */
	class JsMessage {
		public String type;
		public String value;

		public String lineX;
		public String lineY;
		public String lineExtra;

		public boolean isLevel() {
			return "level".equals(type);
		}

		public boolean isCustom() {
			return "custom".equals(type);
		}

		public boolean isType() {
			return "type".equals(type);
		}

		public boolean isSource() {
			return "source".equals(type);
		}

		public boolean isTranslateLine() {
			return "translateline".equals(type);
		}

		public boolean isInjectJs() {
			return "injectJs".equals(type);
		}

		public JsMessage(String t, String v) {
			type = t;
			value = v;
		}
	}

	/**
	 * Its methods are called by the WebView on a thread other than the UI thread, so they only
	 * build events and post them to the EventBus; the main-thread handlers do all the view work.
	 */
	@SuppressLint("JavascriptInterface")
	class JsBridge {

		@JavascriptInterface
		public void injectJs(String v) {
			JsMessage message = new JsMessage("injectJs", v);
			try {
				// The value must parse as an integer; anything else is dropped before posting, and
				// the handler further requires it to be greater than 0.
				Integer.parseInt(message.value);
				EventBus.getDefault().post(message);
			} catch (NumberFormatException e) {

			}
		}

		@JavascriptInterface
		public void showTranslate(String word, String explains, String x,
				String y) {
			// Clears the previous pronunciation address so a stale one cannot be played for the
			// new word.
			speakRUrl = null;
			WordQuery wordQuery = new WordQuery();
			wordQuery.setWord(word);

			wordQuery.setX(x);
			wordQuery.setY(y);
			// The surrounding text goes in as the sentence; query copies it to the local result
			// and passes it to the network lookups.
			wordQuery.setSentence(explains);

			EventBus.getDefault().post(wordQuery);
		}

		@JavascriptInterface
		public void translateLine(String content, String x, String y,
				String extra) {
			speakRUrl = null;
			JsMessage m = new JsMessage("translateline", content);
			m.lineX = x;
			m.lineY = y;
			m.lineExtra = extra;
			EventBus.getDefault().post(m);
		}

		@JavascriptInterface
		public void openSourceUrl() {
			EventBus.getDefault().post(new JsMessage("source", "source"));
		}

		@JavascriptInterface
		public void openLabels(String label, String type) {
			// The type argument is used as the message type, so "level", "type" and "custom" pick
			// the topic to open in onEventMainThread.
			JsMessage m = new JsMessage(type, label);
			EventBus.getDefault().post(m);
		}

		@JavascriptInterface
		public void hideTranslate() {
			// Posted as an Integer, so it reaches onEventMainThread(Integer), which takes no
			// action.
			EventBus.getDefault().post(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the EventBus stops delivering events to this
		// screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				break;
			}
			finish();
			handled = true;
			break;
		default:
			break;
		}
		return handled;
	}

	/**
	 * Receives WordQuery events from JsBridge.showTranslate on the main thread, which query
	 * requires.
	 */
	public void onEventMainThread(WordQuery wordQuery) {
		Log.w("browser activity", wordQuery.getWord()
				+ "---------------------------------");
		query(wordQuery);
	}

	public void onEventMainThread(Integer visible) {
	}

	/**
	 * Branches are tried in order: topic by level, by category, custom topic, source toast, line
	 * translation, then script injection. Only one branch runs per message, and unknown types are
	 * ignored.
	 */
	public void onEventMainThread(JsMessage m) {
		Log.w("browser activity", m.value + "---------------------------------"
				+ m.type);
		if (m.isLevel()) {
			IntentNavigator
					.openTopicByLevel(LocalNewsBrowserActivity.this, m.value);
		} else if (m.isType()) {
			IntentNavigator.openTopicByCategory(LocalNewsBrowserActivity.this,
					m.value);
		} else if (m.isCustom()) {
			IntentNavigator.openTopic(LocalNewsBrowserActivity.this, m.value,
					true);
		} else if (m.isSource()) {
			ToastUtil.show("正在打开,请稍等");
		} else if (m.isTranslateLine()) {
			lastTranslateLine = m.value;
			touchGetView.setSentence(lastTranslateLine, m.lineX, m.lineY,
					m.lineExtra);
		} else if (m.isInjectJs() && Integer.parseInt(m.value) > 0 && !jsInjected) {
			jsInjected = true;
			loadBasic(mWebView);
			loadCatchWordJs(mWebView);
		}
	}

	/**
	 * A clickable English word inside the meaning text; tapping it looks the word up in the local
	 * dictionary and, when found, replaces the bar's contents with that word.
	 */
	private class WordClickSpan extends ClickableSpan implements View.OnClickListener {
		private String word;
		private Context context;

		public WordClickSpan(Context context, String word) {
			this.context = context;
			this.word = word;
		}

		@Override
		public void onClick(View v) {
			if (LocalDictQuery.toWordQuery(word) != null) {
				showWordQuery(LocalDictQuery.toWordQuery(word));
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.parseColor("#4d4d4d"));
			// 词性缩写不加下划线
			if (word.equals("n") || word.equals("v") || word.equals("adv")
					|| word.equals("adj") || word.equals("conj")
					|| word.equals("pron") || word.equals("aux")
					|| word.equals("art") || word.equals("num")
					|| word.equals("prep") || word.equals("interj")
					|| word.equals("vi") || word.equals("vt")
					|| word.equals("int") || word.equals("pref")) {
				ds.setUnderlineText(false);
			} else {
				ds.setUnderlineText(true);
			}
		}
	}

	/**
	 * Alternates between the phrase and the word result; because query resets the flag to true,
	 * the first call after a new query shows the phrase.
	 */
	public void toggleWordPhrase(WordQuery wordQuery, WordQuery phraseQuery) {
		if (isWordPhraseSwitch) {
			showPhraseQuery(phraseQuery);
		} else {
			showWordQuery(wordQuery);
		}
		isWordPhraseSwitch = !isWordPhraseSwitch;
	}

	/**
	 * Only non-empty fields overwrite the bar, so the word's text stays when the phrase result
	 * lacks a meaning or word. Phonetic rows and read buttons are hidden when the phrase has no
	 * spelling, and the favour button is rebound to this phrase.
	 */
	public void showPhraseQuery(WordQuery wordQuery) {
		if (wordQuery != null) {
			if (!TextUtils.isEmpty(wordQuery.getMean())) {
				wordMeanText.setText(wordQuery.getMean());
			}
			if (!TextUtils.isEmpty(wordQuery.getWord())) {
				wordText.setText(wordQuery.getWord());
			}
			if (!TextUtils.isEmpty(wordQuery.getSpell())) {
				wordSpellText.setText(wordQuery.getSpell());
				wordSpellText.setVisibility(View.VISIBLE);
				readBtn.setVisibility(View.VISIBLE);
				speakRUrl = wordQuery.getSpeakResourceUrl();
			} else {
				wordSpellText.setVisibility(View.GONE);
				readBtn.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(wordQuery.getSpellUK())) {
				wordSpellUKText.setText(wordQuery.getSpellUK());
				wordSpellUKText.setVisibility(View.VISIBLE);
				readUKBtn.setVisibility(View.VISIBLE);
				speakRUKUrl = wordQuery.getSpeakUKResourceUrl();
			} else {
				wordSpellUKText.setVisibility(View.GONE);
				readUKBtn.setVisibility(View.GONE);
			}

			favorBtn.setOnClickListener(new WordBarToggleListener3(this,
					wordQuery));
			refreshDialogPosition();
			favorBtn.setVisibility(View.VISIBLE);
			refreshWordBarStatus(wordQuery.getWord());
			wordTranslateBar.setVisibility(View.VISIBLE);
			bgPanel.setVisibility(View.VISIBLE);
			phraseSwitchBtn.setText("单词");
			catchBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the bar with a word result after stopping any playback. The meaning becomes clickable
	 * per run of Latin letters; the phonetic rows follow the US and UK spellings; the panel layout
	 * depends on their lengths; and the favour button is rebound to this word.
	 */
	public void showWordQuery(WordQuery wordQuery) {
		if (wordQuery != null) {
			stopPlay();
			this.mWordQuery = wordQuery;
			if (!TextUtils.isEmpty(wordQuery.getMean())) {
				List<Integer> positionList = getENPositionList(wordQuery
						.getMean());
				// With no Latin letters the meaning is set as plain text; otherwise the loop below
				// groups consecutive letter positions into words.
				if (positionList.size() == 0 || positionList == null) {
					wordMeanText.setText(wordQuery.getMean());
				} else {
					// 释义中连续的英文字母组成一个可点击的单词
					msp = new SpannableString(wordQuery.getMean());
					String initialWord = wordQuery.getMean().charAt(
							positionList.get(0))
							+ "";
					// For "v. go" the letter positions are 0, 3 and 4: "v" is closed when the gap
					// 0 to 3 appears and linked over [0, 1); "go" builds from 3 and 4 and is
					// linked after the loop over [3, 5). Digits, hyphens and spaces split words.
					for (int i = 0; i < positionList.size() - 1; i++) {
						if ((positionList.get(i + 1)) - (positionList.get(i)) == 1) {
							initialWord = initialWord
									+ wordQuery.getMean().charAt(
											positionList.get(i + 1));
						} else {
							setLink(positionList.get(i) - initialWord.length()
									+ 1, positionList.get(i) + 1, initialWord);
							initialWord = wordQuery.getMean().charAt(
									positionList.get(i + 1))
									+ "";
						}
					}
					setLink(positionList.get(positionList.size() - 1)
							- initialWord.length() + 1,
							positionList.get(positionList.size() - 1) + 1,
							initialWord);
				}
			}

			if (!TextUtils.isEmpty(wordQuery.getWord())) {
				wordText.setText(wordQuery.getWord());
			}

			if (!TextUtils.isEmpty(wordQuery.getSpell())) {
				wordSpellText.setText(wordQuery.getSpell());
				wordSpellText.setVisibility(View.VISIBLE);
				readBtn.setVisibility(View.VISIBLE);
				speakRUrl = wordQuery.getSpeakResourceUrl();
			} else {
				wordSpellText.setVisibility(View.GONE);
				readBtn.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(wordQuery.getSpellUK())) {
				wordSpellUKText.setText(wordQuery.getSpellUK());
				wordSpellUKText.setVisibility(View.VISIBLE);
				readUKBtn.setVisibility(View.VISIBLE);
				speakRUKUrl = wordQuery.getSpeakUKResourceUrl();
			} else {
				wordSpellUKText.setVisibility(View.GONE);
				readUKBtn.setVisibility(View.GONE);
			}

			// When both spellings exist, a combined length under 24 characters puts them side by
			// side with 20 px left padding on the UK row; otherwise they are stacked. With only
			// one spelling the previous orientation stays.
			if (!TextUtils.isEmpty(wordQuery.getSpell())
					&& !TextUtils.isEmpty(wordQuery.getSpellUK())) {
				int spellLength = wordSpellText.getText().toString().length()
						+ wordSpellUKText.getText().toString().length();
				if (spellLength < 24) {
					readPanel.setOrientation(LinearLayout.HORIZONTAL);
					readUKRL.setPadding(20, 0, 0, 0);
				} else {
					readPanel.setOrientation(LinearLayout.VERTICAL);
					readUKRL.setPadding(0, 0, 0, 0);
				}
			}
			catchBtn.setVisibility(View.GONE);
			bgPanel.setVisibility(View.VISIBLE);
			refreshDialogPosition();
			favorBtn.setOnClickListener(new WordBarToggleAltListener3(this,
					wordQuery));
			favorBtn.setVisibility(View.VISIBLE);
			refreshWordBarStatus(wordQuery.getWord());
			phraseSwitchBtn.setText("短语");

			if (readAnimation != null) {
				readAnimation.stop();
				readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
			}
		}
	}

	/**
	 * Returns the indices, in ascending order, of characters matching [A-Za-z]; each character is
	 * tested on its own. An empty string gives an empty list.
	 */
	public static List<Integer> getENPositionList(String word) {
		List<Integer> positionList = new ArrayList<Integer>();
		String regStr = "[A-Za-z]";
		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			String str = c + "";
			boolean isMatch = Pattern.matches(regStr, str);
			if (isMatch) {
				positionList.add(i);
			}
		}
		return positionList;
	}

	/**
	 * Adds a WordClickSpan over [start, end) of msp, then sets the text again so the TextView
	 * shows the new span. LinkMovementMethod is needed for taps to reach the span.
	 */
	public void setLink(int start, int end, String word) {
		msp.setSpan(new WordClickSpan(LocalNewsBrowserActivity.this, word),
				start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		wordMeanText.setText(msp);
		wordMeanText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * The bar is made visible first, so WordBarPositionListener runs once layout has measured its
	 * new contents.
	 */
	public void refreshDialogPosition() {
		wordTranslateBar.setVisibility(View.VISIBLE);
		wordTranslateBar.getViewTreeObserver().addOnGlobalLayoutListener(
				new WordBarPositionListener(this));
	}

	public void refreshWordBarStatus(String word) {

		// Shows the add icon when the word is not in AppDataStore and the delete icon when it is.
		if (!AppDataStore.getInstance().hasWord(word)) {
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
		} else {
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
		}
	}

	/**
	 * Toggles the word in the word book. A saved word is deleted locally and its removal sent
	 * through WordBookDataMan. Otherwise a WordBook with news id 0 is built from the query's
	 * meaning, spelling, position and pronunciation address plus the given line, saved locally,
	 * then sent as an addition. The icon always ends showing the next action.
	 */
	public void toggleWordBarStatus(String word, String line, WordQuery query) {
		if (AppDataStore.getInstance().hasWord(word)) {
			AppDataStore.getInstance().deleteWord(word);
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
			WordBookDataMan.getWordBookDataMan().transferRemoveWord(word, null);
		} else {
			WordBook wordBook = new WordBook();
			wordBook.setWord(word);
			wordBook.setNewsId(0);
			wordBook.setMeans(query.getMean());
			wordBook.setSpell(query.getSpell());
			wordBook.setLine(line);
			wordBook.setX(query.getX());
			wordBook.setY(query.getY());
			wordBook.setSpeakResourceUrl(query.getSpeakResourceUrl());
			AppDataStore.getInstance().saveWordBook(wordBook);
			WordBookDataMan.getWordBookDataMan()
					.transferAddWord(wordBook, null);
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
			ToastUtil.show("已添加到单词本");
		}
	}

	/**
	 * 必须在主线程调用
	 * 
	 * @param wordQuery
	 */
	public void query(WordQuery wordQuery) {
		// Resets the bar for a new word, reports the lookup, then shows a local dictionary hit at
		// once or waits for the network result.
		queryingWord = wordQuery;

		x = wordQuery.getX();
		y = wordQuery.getY();
		catchBtn.setVisibility(View.GONE);
		bgPanel.setVisibility(View.VISIBLE);
		waitLabel.setVisibility(View.GONE);
		// The waiting text is set while hidden and shown only on the network path below.
		waitLabel.setText("正在查询，请等待...");
		queryUpIcon.setVisibility(View.GONE);
		wordMeanText.setText("");
		refreshDialogPosition();
		reportWordQuery(wordQuery.getWord());
		// The phrase switch is disabled and hidden at the start of every query.
		phraseSwitchBtn.setOnClickListener(null);
		phraseSwitchBtn.setVisibility(View.INVISIBLE);
		isWordPhraseSwitch = true;

		WordQuery localResult = LocalDictQuery.toWordQuery(wordQuery.getWord());
		if (localResult != null) {
			// The page sentence is copied onto the local result so the phrase lookup below has the
			// context.
			localResult.setSentence(wordQuery.getSentence());
			showWordQuery(localResult);
			// A local hit still goes to the network, with PhraseMatchCallback receiving the phrase
			// result.
			lookupPhraseFromNetwork(localResult);
		} else {
			waitLabel.setVisibility(View.VISIBLE);
			lookupFromNetwork(wordQuery);
		}
	}

	/**
	 * Same SpeakDataMan request as lookupFromNetwork, with PhraseMatchCallback instead of
	 * WordQueryCallback4.
	 */
	private void lookupPhraseFromNetwork(WordQuery wordQuery) {
		SpeakDataMan.getSpeakDataMan().queryNewWord(wordQuery.getWord(),
				wordQuery.getSentence(), new PhraseMatchCallback(this,
						wordQuery));
	}

	private void lookupFromNetwork(WordQuery wordQuery) {
		SpeakDataMan.getSpeakDataMan().queryNewWord(wordQuery.getWord(),
				wordQuery.getSentence(), new WordQueryCallback4(this, wordQuery));
	}

	/**
	 * Reports the lookup with news id 0, only while a network connection is available.
	 */
	private void reportWordQuery(String word) {
		if (NetworkUtil2.isNetworkAvailable(LocalNewsBrowserActivity.this)) {
			WordBookDataMan.getWordBookDataMan().transferLookupWord(word, 0L,
					null);
		}
	}

	/**
	 * createInstance must run before any getInstance call; syncing is started here and on each
	 * onResume, and stopped on onPause.
	 */
	private void enableCookies() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the shared player so audio does not continue off screen, then adds the time since
		// startTime to hoverTime.
		SystemDataMan.getSystemDataMan().getMediaPlayer().stop();
		CookieSyncManager.getInstance().stopSync();
		adjustHoverTime();
		Log.e("error...", "=====pause");
	}

	/**
	 * For example, with startTime 1000 and the current time 4000, hoverTime grows by 3000 and
	 * startTime becomes 4000.
	 */
	private void adjustHoverTime() {
		long time = System.currentTimeMillis();
		long interval = time - startTime;
		startTime = time;
		hoverTime += interval;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the clock so time spent away from this screen is not counted.
		startTime = System.currentTimeMillis();

		if (isFirst) {
			isFirst = false;
			toLandpage();
		}

		CookieSyncManager.getInstance().startSync();
	}

	@Override
	public void finish() {
		super.finish();
		// After closing, opens the default Tabhome screen when no Tabhome instance exists or it is
		// finishing.
		IntentNavigator.closeActivity(this);

		Tabhome tabHome = Tabhome.getInstance();

		if (tabHome == null || tabHome.isFinishing()) {
			IntentNavigator.openTabhomeDefault(this);
		}
	}

}
